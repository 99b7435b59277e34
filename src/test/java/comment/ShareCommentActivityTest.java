/*
 * Builds a share model for a five-star school comment with one tag, launches the share screen from
 * a plain host activity, and waits until the backend's school card has filled the name field. The
 * first test reads the card: nickname, comment text, star count and tag come from the login and
 * the model, while rank, course type, price and the offer row come from the backend. The second
 * presses share and looks in the ShareManager log for an image share to three targets. tearDown
 * logs out so the singleton login does not reach other tests.
 */
package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity;
import cn.callalin.android.mars.student.ui.model.ShareCommentModel;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 分享评价: the comment just written on a card with the school's QR card from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareCommentActivityTest {
    private ShareCommentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplicationConfig(app);
        AuthUser user = new AuthUser();
        user.setCallalinId("u-1");
        user.setNickname("小王");
        // The nickname set here is what tv_name shows and what the QR remind text begins with.
        AccountManager.getInstance().login(user);

        ShareCommentModel model = new ShareCommentModel();
        model.setId(1001);
        model.setSchool(true);
        model.setName("长沙东方驾校");
        model.setScore(5);
        model.setContent("教练很耐心，场地也很宽敞");
        // One tag whose cname is what the tags view must show in its first child.
        model.setTagList(Arrays.asList(new TagStat().setCname("教练耐心").setKey("jiaolianhao")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This launcher takes the model first and the host second; its intent is taken back from
        // the host and built here.
        ShareCommentActivity.launcher.launch(model, host);
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ShareCommentActivity.class, started).setup().get();
        // The test treats non-empty tv_coach_name as the sign that the backend reply has been
        // applied; the other backend fields are read only after that.
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_coach_name)).getText().length() > 0);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    @Test
    public void theCardShowsTheCommentAndTheSchool() {
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("教练很耐心，场地也很宽敞", ((TextView) activity.findViewById(R.id.tv_comment_content)).getText().toString());
        // The star view shows the model's score of 5.
        assertEquals(5, ((FiveStarView) activity.findViewById(R.id.five_star_view)).getRating());
        MultiLineTagsView tags = activity.findViewById(R.id.tags);
        assertEquals("教练耐心", ((TextView) tags.getChildAt(0)).getText().toString());

        assertEquals("长沙东方驾校", ((TextView) activity.findViewById(R.id.tv_coach_name)).getText().toString());
        // Rank, course type, price and the offer row's visibility come from the backend's card for
        // id 1001, not from the model.
        assertEquals("北京市第1名", ((TextView) activity.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("C1 普通班", ((TextView) activity.findViewById(R.id.tv_course_type)).getText().toString());
        assertEquals("￥3450", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tags_favourable).getVisibility());
        // startsWith, because the remind text goes on past the nickname and school name.
        assertTrue(((TextView) activity.findViewById(R.id.tv_code_remind)).getText().toString().startsWith("小王为长沙东方驾校打call"));
    }

    @Test
    public void sharingSendsTheCardAsAPicture() {
        activity.findViewById(R.id.tv_share).performClick();
        // Runs work posted by the share click, so the share log is written before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean shared = false;
        // Any ShadowLog line under the ShareManager tag that starts with the image share to QQ,
        // QQ_ZONE and SINA counts; the or-assignment keeps a match once one is found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareManager")) {
            shared |= item.msg.startsWith("share SHARE_IMAGE to [QQ, QQ_ZONE, SINA]");
        }
        assertTrue(shared);
    }
}
