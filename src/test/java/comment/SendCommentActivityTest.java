/*
 * Exercises the comment-writing screen against the backend with a logged-in test user. setUp
 * starts and resets the backend, logs a user in through the account manager and builds a plain
 * host activity; open launches the screen from that host, waits for the launch intent to appear,
 * builds the activity from it and drains the main looper. Tests drive the rating bar, tag list,
 * text field and send button, then read toasts, the started service and the share intent. tearDown
 * logs out so the shared login does not reach other tests.
 */
package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.service.CommentSendService;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity;
import cn.callalin.android.mars.student.ui.model.ShareCommentModel;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.view.CustomRatingBar;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 写点评: the screen opens only with the stand-in's permission; a rating is required; one submit. */
@RunWith(RobolectricTestRunner.class)
public class SendCommentActivityTest {
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        StubBackend.start();
        // reset clears whatever an earlier test left in the backend, so each test sees the same
        // answers.
        StubBackend.reset();
        app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplicationConfig(app);
        AuthUser user = new AuthUser();
        user.setCallalinId("u-1");
        user.setNickname("小王");
        user.setAuthToken("t-1");
        // AccountManager is a process-wide singleton; the login set here lasts until tearDown's
        // logout.
        AccountManager.getInstance().login(user);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /**
     * Builds the target for a school: the SCHOOL place token, the topic id, and the name the
     * header shows; id 1001 opens the screen, while 1002 does not in
     * withoutPermissionNothingOpens.
     */
    private static ExtraCommentData school(long id, String name) {
        ExtraCommentData data = new ExtraCommentData();
        data.setPlaceToken(CommentPlace.SCHOOL);
        data.setTopicId(id);
        data.setName(name);
        return data;
    }

    private SendCommentActivity open(ExtraCommentData data) throws Exception {
        SendCommentActivity.launch(host, data);
        // The launch intent does not appear at once, so the test waits; peek leaves it queued for
        // the get on the next line.
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        SendCommentActivity activity = Robolectric.buildActivity(SendCommentActivity.class, started).setup().get();
        // Runs what setup posted to the main looper, so the views are filled before the test reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aRatedCommentIsSentOnceAndTheScreenCloses() throws Exception {
        SendCommentActivity activity = open(school(1001, "长沙东方驾校"));
        assertEquals("长沙东方驾校", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        CustomRatingBar ratingBar = activity.findViewById(R.id.rating_bar);
        TextView send = activity.findViewById(R.id.tv_send);

        // Sending with no star chosen must only show the rating toast; the later single service
        // start shows this click sent nothing.
        send.performClick();
        Wait.until(() -> "亲，请对评分项进行评分".equals(ShadowToast.getTextOfLatestToast()));

        // Child 4 is the fifth star, giving score 5; the tag list then loads the three five-star
        // tags.
        ratingBar.getChildAt(4).performClick();
        RecyclerView tags = activity.findViewById(R.id.tag_recycler_view);
        Wait.until(() -> tags.getAdapter().getItemCount() == 3);
        ((EditText) activity.findViewById(R.id.edt_content)).setText("教练很耐心，场地也很宽敞");

        // Two clicks in a row: the screen finishes with the too-frequent toast as the latest one,
        // and only one CommentSendService start may result.
        send.performClick();
        send.performClick();
        Wait.until(() -> activity.isFinishing());
        assertEquals("请不要点评太频繁哦～", ShadowToast.getTextOfLatestToast());

        // Exactly one service start is queued: a second getNextStartedService returns null.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(CommentSendService.class.getName(), service.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // A school rated above 3 goes on to the share page; a school gets no survey.
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share page's model must hold score 5, the school flag and the typed text, and no
        // further activity follows it.
        assertEquals(ShareCommentActivity.class.getName(), share.getComponent().getClassName());
        ShareCommentModel model = (ShareCommentModel) share.getSerializableExtra(ShareCommentActivity.launcher.getModelKey());
        assertEquals(5, model.getScore());
        assertTrue(model.isSchool());
        assertEquals("教练很耐心，场地也很宽敞", model.getContent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fourStarsShowTheFourStarTags() throws Exception {
        SendCommentActivity activity = open(school(1001, "长沙东方驾校"));
        ((CustomRatingBar) activity.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        RecyclerView tags = activity.findViewById(R.id.tag_recycler_view);
        // The four-star tags are two (教练耐心, 环境好); the five-star ones three.
        Wait.until(() -> tags.getAdapter().getItemCount() == 2);
    }

    @Test
    public void withoutPermissionNothingOpens() throws Exception {
        // Id 1002 gets no permission, so launch never starts the screen; the sleep and looper idle
        // give a late reply time to arrive before checking that nothing was queued.
        SendCommentActivity.launch(host, school(1002, "长沙顺达驾校"));
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void tooShortATextIsRefused() throws Exception {
        SendCommentActivity activity = open(school(1001, "长沙东方驾校"));
        ((CustomRatingBar) activity.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("还行");
        activity.findViewById(R.id.tv_send).performClick();
        Wait.until(() -> "最少评论8个字，您的评论将是其他考生的重要参考".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused send starts no CommentSendService.
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }
}
