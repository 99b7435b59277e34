/*
 * Tests the 打赏教练 screen from start to finish against StubBackend, which is reset before each test.
 * open launches RewardCoachActivity the way app code does and builds it from the recorded intent;
 * openWithGifts also waits until the gift grid shows 鲜花. The helpers then find texts, gift cells
 * and dialog fragments by tag. Payment results come from PayManager.setAnswerForTest, and tearDown
 * puts back the canceled answer, so a test that needs a confirmed payment must set
 * ACTION_PAY_SUCCESS itself. signIn logs a locally built AuthUser straight into AccountManager,
 * without going through the SMS screens.
 */
package reward;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogPayView;
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentRewardCoachView;
import cn.callalin.android.pay.PayManager;
import com.quarador.jiakao.android.ui.common.NetErrorView;
import testsupport.Wait;

/** The 打赏教练 screen: the stand-in's gifts for a coach, giving a free gift, paying for one. */
@RunWith(RobolectricTestRunner.class)
public class RewardCoachTest {
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy; it is null if a
     * test never opened the screen.
     */
    private ActivityController<RewardCoachActivity> controller;

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // start runs once per class, while reset runs before every test.
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Clears toasts left by earlier tests, since several checks read only the latest toast
        // text.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Puts the pay answer back to canceled, so that a test which set success does not pass it
        // on to the next test.
        PayManager.setAnswerForTest(PayManager.ACTION_PAY_CANCELED);
        AccountManager.getInstance().logout();
        if (controller != null) {
            // Ends the recent-gift playback thread.
            controller.pause().stop().destroy();
        }
    }

    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u2001");
        user.setPhone("13800138000");
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
    }

    /** As the booking dialog's 打赏教练 link and the coach detail open it. */
    private RewardCoachActivity open(long coachId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, launch only records the intent. The test checks the intent's target
        // and builds the activity from it, so the coach id reaches the screen exactly as the app
        // sends it.
        RewardCoachActivity.launch(host, coachId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardCoachActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RewardCoachActivity.class, intent);
        return controller.setup().get();
    }

    private static View root(RewardCoachActivity activity) {
        return activity.getWindow().getDecorView();
    }

    private RewardCoachActivity openWithGifts(long coachId) throws Exception {
        RewardCoachActivity activity = open(coachId);
        // Gifts load asynchronously, so the visible 鲜花 cell marks the gift list as loaded.
        Wait.until(() -> first(root(activity), "鲜花") != null);
        return activity;
    }

    private static Fragment dialog(RewardCoachActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View dialogRoot(RewardCoachActivity activity, String tag) {
        // The cast fails if the tag names a fragment that is not a DialogFragment, and getDialog
        // must already hold the created dialog.
        DialogFragment fragment = (DialogFragment) dialog(activity, tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** Taps the gift cell whose name is shown. */
    private static void tapGift(RewardCoachActivity activity, String name) {
        ((View) first(root(activity), name).getParent()).performClick();
    }

    private static void tap(View root, String text) {
        TextView view = first(root, text);
        // Fails with the missing text as the message, rather than a NullPointerException, when no
        // visible view shows it.
        assertNotNull(text, view);
        view.performClick();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theRewardScreenShowsTheGiftsAndPayingForOneReportsItUnpaid() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        List<String> shown = texts(root(activity));
        assertTrue(shown.contains("打赏教练"));
        assertTrue(shown.contains("李教练1"));
        // The header joins the school name and the reward count with two spaces on each side of
        // the bar, and contains needs that exact spacing.
        assertTrue(shown.contains("长沙东方驾校  |  收到12次打赏"));
        assertTrue(shown.contains("点赞"));
        assertTrue(shown.contains("免费"));
        assertTrue(shown.contains("1元"));

        // A paid gift followed by 打赏 opens the dialog tagged 支付 instead of sending the gift.
        tapGift(activity, "鲜花");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "支付") != null);
        tap(dialogRoot(activity, "支付"), "立即支付");

        // The pay side answers unpaid, so the user is asked whether the payment went through.
        Wait.until(() -> dialog(activity, "确认支付完成") != null);
        List<String> asked = texts(dialogRoot(activity, "确认支付完成"));
        assertTrue(asked.contains("请确认支付是否已完成"));
        assertTrue(asked.contains("已完成支付"));
        // No share dialog appears, because the pay side never confirmed the payment.
        assertNull(dialog(activity, "支付分享"));
    }

    @Test
    public void sayingThePaymentWentThroughAsksTheServerWhichFindsItUnpaid() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "咖啡");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "支付") != null);
        tap(dialogRoot(activity, "支付"), "立即支付");
        Wait.until(() -> dialog(activity, "确认支付完成") != null);

        // Claiming the payment is done makes the screen check the order; the stub reports it
        // unpaid, and the dialog tagged 未完成支付 opens.
        tap(dialogRoot(activity, "确认支付完成"), "已完成支付");
        Wait.until(() -> dialog(activity, "未完成支付") != null);
        assertTrue(texts(dialogRoot(activity, "未完成支付")).contains("检测到您还未完成支付"));
        // The pay dialog stays open to pay again; nothing is shared.
        assertNotNull(dialog(activity, "支付"));
        assertNull(dialog(activity, "支付分享"));
    }

    @Test
    public void aPaymentThePaySideConfirmsClosesThePayDialogAndOffersTheShare() throws Exception {
        // Set before the flow starts, so the pay side answers with success once 立即支付 is tapped.
        PayManager.setAnswerForTest(PayManager.ACTION_PAY_SUCCESS);
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "鲜花");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "支付") != null);
        tap(dialogRoot(activity, "支付"), "立即支付");

        Wait.until(() -> dialog(activity, "支付分享") != null);
        assertEquals("支付成功！", latestToast());
        assertTrue(texts(dialogRoot(activity, "支付分享")).contains("您已经送给李教练1"));
        // Waited on after the share dialog appears, so the test does not depend on which dialog
        // closes or opens first.
        Wait.until(() -> dialog(activity, "支付") == null);
    }

    @Test
    public void payingNeedsTheUserAgreement() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "鲜花");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "支付") != null);
        DialogPayView pay = (DialogPayView) dialog(activity, "支付").getView();

        // The agreement box starts selected; the click unticks it, so that the pay tap meets the
        // agreement check.
        assertTrue(pay.getIvSelect().isSelected());
        pay.getIvSelect().performClick();
        pay.getTvPay().performClick();
        Wait.until(() -> "请阅读并同意用户协议！".equals(latestToast()));
        // The loading view stays hidden, which shows that no payment was started.
        assertEquals(View.GONE, pay.getLoadingView().getVisibility());
    }

    @Test
    public void aFreeGiftIsSentWithoutPaying() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        // 点赞 is sent without any pay dialog, as the checks below assert.
        tapGift(activity, "点赞");
        tap(root(activity), "打赏");

        Wait.until(() -> dialog(activity, "分享礼物") != null);
        assertEquals("赠送礼物成功", latestToast());
        assertNull(dialog(activity, "支付"));
        List<String> share = texts(dialogRoot(activity, "分享礼物"));
        assertTrue(share.contains("您已经送给李教练1"));
        assertTrue(share.contains("点赞"));
        // The window is sized for its content, so the dialog's texts are drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A width above zero shows the text was laid out, and not merely present in the view tree.
        assertTrue(first(dialogRoot(activity, "分享礼物"), "您已经送给李教练1").getWidth() > 0);
    }

    @Test
    public void sharingTheGiftToWeChatClosesTheShareDialog() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "点赞");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "分享礼物") != null);

        // The row around the label takes the tap.
        ((View) first(dialogRoot(activity, "分享礼物"), "微信好友").getParent()).performClick();
        Wait.until(() -> dialog(activity, "分享礼物") == null);
    }

    @Test
    public void rewardingNeedsAChosenGift() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        // No gift has been chosen yet, so 打赏 only shows a toast.
        tap(root(activity), "打赏");
        Wait.until(() -> "请选择礼物".equals(latestToast()));

        // A second tap on the chosen gift unchooses it.
        tapGift(activity, "鲜花");
        tapGift(activity, "鲜花");
        // Cleared so that the second wait matches a new toast and not the one from the first tap.
        ShadowToast.reset();
        tap(root(activity), "打赏");
        Wait.until(() -> "请选择礼物".equals(latestToast()));
        assertNull(dialog(activity, "支付"));
    }

    @Test
    public void choosingAnotherGiftUnchoosesTheFirst() throws Exception {
        signIn();
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "鲜花");
        // Selection is read on the cell, which is the label's parent and the same view tapGift
        // clicks.
        assertTrue(((View) first(root(activity), "鲜花").getParent()).isSelected());

        tapGift(activity, "咖啡");
        assertFalse(((View) first(root(activity), "鲜花").getParent()).isSelected());
        assertTrue(((View) first(root(activity), "咖啡").getParent()).isSelected());
    }

    @Test
    public void sixGiftsMakeTwoPagesWithDots() throws Exception {
        RewardCoachActivity activity = openWithGifts(5001);
        FragmentRewardCoachView page = find(root(activity), FragmentRewardCoachView.class);
        // The pager's adapter count is the number of gift pages, and the dot row holds one dot for
        // each page.
        assertEquals(2, page.getViewPager().getAdapter().getCount());
        assertEquals(View.VISIBLE, page.getDotViewLayout().getVisibility());
        assertEquals(2, page.getDotViewLayout().getChildCount());
    }

    @Test
    public void aSignedOutUserIsAskedFirstAndMayRewardAnonymously() throws Exception {
        // No signIn here, so AccountManager has no user after the previous tearDown's logout.
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "点赞");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "未登录打赏") != null);
        assertTrue(texts(dialogRoot(activity, "未登录打赏")).contains("当前未登录，确认要打赏教练吗？"));

        // Choosing to reward anyway sends the gift and opens the share dialog, the same as for a
        // signed-in user.
        tap(dialogRoot(activity, "未登录打赏"), "仍要打赏");
        Wait.until(() -> dialog(activity, "分享礼物") != null);
        assertEquals("赠送礼物成功", latestToast());
    }

    @Test
    public void aSignedOutUserMayGoToSignInInstead() throws Exception {
        RewardCoachActivity activity = openWithGifts(5001);
        tapGift(activity, "鲜花");
        tap(root(activity), "打赏");
        Wait.until(() -> dialog(activity, "未登录打赏") != null);

        tap(dialogRoot(activity, "未登录打赏"), "先去登录");
        Wait.until(() -> dialog(activity, "未登录打赏") == null);
        // Going to sign in records an intent for LoginSmsActivity and closes the prompt without
        // opening payment.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("LoginSmsActivity"));
        assertNull(dialog(activity, "支付"));
    }

    @Test
    public void aCoachNobodyRewardedSaysSo() throws Exception {
        // Coach 5002 loads gifts but has no rewards, so the header uses the no-rewards wording.
        RewardCoachActivity activity = openWithGifts(5002);
        assertTrue(texts(root(activity)).contains("长沙东方驾校  |  暂无人打赏"));
    }

    @Test
    public void anUnknownCoachShowsTheErrorViewInsteadOfGifts() throws Exception {
        // Uses open rather than openWithGifts, because no gift ever appears for coach 9999.
        RewardCoachActivity activity = open(9999);
        Wait.until(() -> find(root(activity), NetErrorView.class).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(root(activity), FragmentRewardCoachView.class).getVisibility());
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given string. A view that is
     * not VISIBLE hides its whole subtree, so hidden pages and dialogs are skipped, and the result
     * is null when nothing matches.
     */
    private static TextView first(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = first(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /**
     * Depth-first search that returns the first view of the type, the starting view included, or
     * null. Unlike first, it also looks inside hidden views, which the error-view test needs for
     * the page that is GONE.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
