/*
 * Opens LeaveMessageFragment with a school RoleEntry passed as JSON in its arguments, fills in the
 * name, phone and message fields, and submits. The tests cover the phone validation toasts, the
 * success toast together with the activity finishing, and one more case: a signed-in user who
 * leaves the phone blank. For that case the lead posted to StubBackend must carry the account's
 * phone. It is read from StubBackend's private POSTED map, by reflection and keyed by request
 * path. tearDown logs out so that a login does not carry over to the next test.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleEntry;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 留言: the phone is checked, then the lead goes to the backend stand-in and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageFragmentTest {
    private FragmentActivity activity;
    private LeaveMessageFragment page;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // open builds a new activity and page each time it is called. So a test that logs in calls
        // it again to get a page built with that account.
        open();
    }

    @After
    public void tearDown() {
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
        }
    }

    /** The 留言 page for 长沙东方驾校 in a new activity. */
    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new LeaveMessageFragment();
        Bundle arguments = new Bundle();
        // The role travels as a JSON string under ROLE_MODEL_KEY, describing a school with id
        // 1001.
        arguments.putString(LeaveMessageFragment.ROLE_MODEL_KEY,
                JSON.toJSONString(new RoleEntry(RoleType.school, 1001, "长沙东方驾校")));
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks submit and idles once, which is enough for the synchronous validation toasts. Results
     * that depend on the network still need Wait.
     */
    private void submit() {
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leadIsSentAndThePageCloses() throws Exception {
        type(R.id.name, "张三");
        type(R.id.phone, "13800138000");
        type(R.id.message, "周末能练车吗");
        // The counter shows the message length out of 100: the six-character message reads
        // (6/100).
        assertEquals("(6/100)", ((TextView) activity.findViewById(R.id.num)).getText().toString());

        submit();

        // The reply is asynchronous, so the test waits until the activity is finishing and a toast
        // has been shown.
        Wait.until(() -> activity.isFinishing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("留言成功，稍后会有专人联系您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInUserWhoLeavesThePhoneEmptySendsTheirOwn() throws Exception {
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        user.setPhone("13900139000");
        AccountManager.getInstance().login(user);
        // Reopens after login, so the page reads the signed-in account and shows its phone as the
        // hint.
        open();
        assertEquals("13900139000", ((EditText) activity.findViewById(R.id.phone)).getHint().toString());
        type(R.id.message, "周末能练车吗");

        submit();

        Wait.until(activity::isFinishing);
        List<JSONObject> clues = keptClues();
        // The last lead under the path is taken as the one this submit posted.
        assertEquals("13900139000", clues.get(clues.size() - 1).getString("phone"));
    }

    /** The leads the backend stand-in kept from the page's posts. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> keptClues() throws Exception {
        // POSTED is a private static field, so it is made accessible and read with a null
        // receiver.
        Field posted = StubBackend.class.getDeclaredField("POSTED");
        posted.setAccessible(true);
        return ((Map<String, List<JSONObject>>) posted.get(null)).get("/api/open/v3/baoming-clue/list.htm");
    }

    @Test
    public void emptyOrShortPhoneIsRefused() {
        submit();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the 11 in 13800138000, fails the format check with a different
        // toast than an empty field.
        type(R.id.phone, "1380013800");
        submit();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // After either refusal, the page stays added and the activity keeps running.
        assertFalse(activity.isFinishing());
        assertTrue(page.isAdded());
    }
}
