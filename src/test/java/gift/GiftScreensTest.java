/*
 * Tests that open the gift activities directly, wait for the StubBackend data to show, and tap
 * list rows through tapRow. startNext picks up the activity that a tap starts. shown() gathers
 * every text under the window's decor view. waitFor turns a timeout into a message that lists
 * those texts. The backend is reset before and after each test so gifts sent in one do not reach
 * the next. These activities are never destroyed by the tests.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseRewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.CommentGuideActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.GiftListActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.PicViewActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.RewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.SendLuckyMoneyActivity;
import testsupport.Wait;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;

/**
 * Gift screens: pick a coach, choose a gift and send it (a paid one goes to the pay
 * dialog, answered unpaid), the gift-success page with its picture viewer, lucky money and my gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {
    @Before
    public void setUp() {
        StubBackend.start();
        // Reset after start so each test begins from the backend's initial data.
        StubBackend.reset();
    }

    @After
    public void tearDown() {
        StubBackend.reset();
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void waitFor(Activity activity, String text) throws Exception {
        try {
            // Polls until the exact string is among the shown texts.
            Wait.until(() -> shown(activity).contains(text));
        } catch (AssertionError e) {
            // The timeout's AssertionError is replaced by one that names the missing text and
            // lists all texts present.
            throw new AssertionError(text + " not in " + shown(activity));
        }
    }

    private static void tapRow(Activity activity, String text) {
        // Every screen used here keeps its rows in a list with the id gift_list.
        ListView list = activity.findViewById(com.quarador.jiakao.android.R.id.gift_list);
        // A ListView creates row children only during layout, so it is measured and laid out at
        // exactly 1080 by 4000 px to make the rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is a TextView and must match the whole text; a partial match does not
            // count.
            if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                // Position and id are both i, which holds because child i is row i when the list
                // is laid out from the top without scrolling.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs through resume; the controller is dropped, so nothing destroys these
        // activities.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent coachIntent(Class<?> type) {
        // ChooseGiftActivity reads the coach's id and name from these extras; the name comes back
        // in the success page text.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(ChooseGiftActivity.EXTRA_COACH_ID, 5001L)
                .putExtra(ChooseGiftActivity.EXTRA_COACH_NAME, "李教练1");
    }

    @Test
    public void aFreeGiftIsSentAndTheSuccessPageShowsItsPictureLarge() throws Exception {
        ChooseGiftActivity choose = open(ChooseGiftActivity.class, coachIntent(ChooseGiftActivity.class));
        waitFor(choose, "点赞 免费");
        assertTrue(shown(choose).toString(), shown(choose).containsAll(java.util.Arrays.asList("选择礼物", "鲜花 ¥1")));
        tapRow(choose, "点赞 免费");
        // A free gift is sent on tap: the chooser finishes and the success page starts.
        Wait.until(choose::isFinishing);
        CommentGuideActivity success = startNext(CommentGuideActivity.class);
        waitFor(success, "你已成功赠送给 李教练1 教练");
        assertTrue(shown(success).containsAll(java.util.Arrays.asList("赠送成功", "去评价")));

        success.findViewById(com.quarador.jiakao.android.R.id.gift_image).performClick();
        PicViewActivity picture = startNext(PicViewActivity.class);
        // Tapping the large image closes the viewer.
        picture.findViewById(com.quarador.jiakao.android.R.id.image).performClick();
        assertTrue(picture.isFinishing());
    }

    @Test
    public void aPaidGiftGoesToThePayDialog() throws Exception {
        ChooseGiftActivity choose = open(ChooseGiftActivity.class, coachIntent(ChooseGiftActivity.class));
        waitFor(choose, "鲜花 ¥1");
        tapRow(choose, "鲜花 ¥1");
        // A paid gift neither sends nor finishes; it adds the pay dialog fragment tagged 支付.
        Wait.until(() -> choose.getSupportFragmentManager().findFragmentByTag("支付") != null);
    }

    @Test
    public void myGiftsListTheGiftsGivenWithTheCoachesReplies() throws Exception {
        GiftListActivity mine = open(GiftListActivity.class, new Intent());
        waitFor(mine, "打赏 李教练1 教练");
        assertTrue(shown(mine).toString(), shown(mine).containsAll(java.util.Arrays.asList(
                "我的打赏", "鲜花", "¥1", "教练回复：谢谢，考试加油！", "打赏 刘教练3 教练", "免费")));
    }

    @Test
    public void sendingAGiftStartsWithPickingOneOfMyCoaches() throws Exception {
        ChooseRewardCoachActivity coaches = open(ChooseRewardCoachActivity.class, new Intent());
        waitFor(coaches, "刘教练3（长沙东方驾校）");
        assertTrue(shown(coaches).contains("送礼物"));
        tapRow(coaches, "刘教练3（长沙东方驾校）");
        ChooseGiftActivity choose = startNext(ChooseGiftActivity.class);
        // The chooser receives 刘教练3's id 5003; 0 would mean the extra is missing.
        assertEquals(5003L, choose.getIntent().getLongExtra(ChooseGiftActivity.EXTRA_COACH_ID, 0));
    }

    @Test
    public void luckyMoneyNeedsASumBeforeItGoesToThePayDialog() throws Exception {
        RewardCoachActivity coaches = open(RewardCoachActivity.class, new Intent());
        waitFor(coaches, "李教练1（长沙东方驾校）");
        tapRow(coaches, "李教练1（长沙东方驾校）");
        SendLuckyMoneyActivity money = startNext(SendLuckyMoneyActivity.class);
        assertTrue(shown(money).toString(), shown(money).containsAll(java.util.Arrays.asList("发红包", "给 李教练1 教练发红包")));
        View send = money.findViewById(com.quarador.jiakao.android.R.id.lucky_money_send);
        send.performClick();
        // An empty amount only raises a toast.
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        ((EditText) money.findViewById(com.quarador.jiakao.android.R.id.lucky_money_edit)).setText("0");
        send.performClick();
        // An amount of 0 opens no pay dialog.
        assertEquals(null, money.getSupportFragmentManager().findFragmentByTag("支付"));
        ((EditText) money.findViewById(com.quarador.jiakao.android.R.id.lucky_money_edit)).setText("20");
        send.performClick();
        // With 20 entered, the pay dialog appears asynchronously.
        Wait.until(() -> money.getSupportFragmentManager().findFragmentByTag("支付") != null);
    }
}
