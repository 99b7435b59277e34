/*
 * Exercises each section of CoachDetailActivity against StubBackend, which is started once for the
 * class and reset before each test. open launches the detail screen from a plain host activity,
 * steps into it with startNext and waits for the header view, because the sections fill in
 * asynchronously from the backend. Coach ids 5001, 5002 and 5003 select different backend records.
 * Bind and unbind are observed through their toasts and through local broadcasts of the
 * bind-changed action, which listen collects. signOut logs out after every test because the
 * account is shared singleton state.
 */
package coachdetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachIntroduceActivity;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.BindCoachDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailHeaderView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRankView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailSchoolView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTabView;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity;
import com.quarador.jiakao.android.R;
import app.coach.detail.CoachDetailPopPresenter;
import app.dialog.ConfirmDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CoachDetailSectionsTest {
    /**
     * Must equal the action the app broadcasts when the bound coach changes; otherwise
     * localBroadcasts stays empty and every bind test fails.
     */
    private static final String ACTION = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED";
    /**
     * Filled by the receiver registered in listen. JUnit creates a new instance for each test, so
     * this list starts empty every time.
     */
    private final List<Intent> localBroadcasts = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void listen() {
        // The reset comes first, so a bind made by an earlier test does not carry into this one.
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Registered on the application's LocalBroadcastManager, so broadcasts sent from any
        // screen opened in the test are heard.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcasts.add(intent);
            }
        }, new IntentFilter(ACTION));
    }

    @After
    public void signOut() {
        AccountManager.getInstance().logout();
    }

    /**
     * Opens a coach detail the way the app does and returns the decor view once the page has
     * loaded, so tests can search it by view type and by text.
     */
    private static View open(long coachId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the school detail's coach list opens it.
        CoachDetailActivity.launch(host, coachId);
        // startNext takes the activity the host has just started, which fails unless the launch
        // opened CoachDetailActivity.
        CoachDetailActivity detail = startNext(CoachDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The header view appearing is taken as the sign that the backend reply has been applied
        // to the page.
        Wait.until(() -> find(root, CoachDetailHeaderView.class) != null);
        return root;
    }

    /**
     * Only the account id is set. The signed-in state is what the bind, unbind and comment paths
     * below depend on.
     */
    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u5001");
        AccountManager.getInstance().login(user);
    }

    @Test
    public void theCoachDetailShowsHeaderSchoolRankRewardTabsAndComments() throws Exception {
        View root = open(5001);

        // texts collects every text on the page, so each assertion checks one section: header
        // name, school, ranking, reward count, tabs and a comment.
        List<String> shown = texts(root);
        assertTrue(shown.contains("李教练1"));
        assertTrue(shown.contains("所属驾校：长沙东方驾校"));
        assertTrue(shown.contains("长沙热门教练榜第1名"));
        assertTrue(shown.contains("已收到12次打赏"));
        assertTrue(shown.contains("报名"));
        assertTrue(shown.contains("简介"));
        assertTrue(shown.contains("李教练讲解细致，倒库一教就会"));
        assertTrue(find(root, CoachDetailTabView.class) != null);
        // A coach the student may comment on gets the comment button, not the sign-up one.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_comment).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void theRankRowOpensItsRanking() throws Exception {
        View root = open(5001);

        // The rank row itself handles the click. The ranking screen receives the hot ranking type
        // and the coach's city code as extras.
        find(root, CoachDetailRankView.class).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(CoachDetailRankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hot", next.getStringExtra(CoachDetailRankingActivity.EXTRA_TYPE));
        assertEquals("430100", next.getStringExtra(CoachDetailRankingActivity.EXTRA_CITY_CODE));
        // Starting the ranking screen confirms that it can be created from the extras it was
        // given.
        startNext(CoachDetailRankingActivity.class);
    }

    @Test
    public void theMoreMenuBindsTheCoachThroughTheBackend() throws Exception {
        signIn();
        View root = open(5001);

        // The top share area opens the more menu, which is added to the page as a
        // CoachDetailPopView.
        root.findViewById(R.id.top_share_layout).performClick();
        CoachDetailPopView menu = find(root, CoachDetailPopView.class);
        assertTrue(texts(menu).contains("绑定教练"));
        menu.findViewById(R.id.bind_coach).performClick();

        // Wait.until polls until the backend's bind reply shows the success toast, and exactly one
        // bind-changed broadcast must have been sent by then.
        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, localBroadcasts.size());
        // The menu closes as soon as the bind starts.
        assertNull(find(root, CoachDetailPopView.class));
    }

    @Test
    public void aBoundCoachIsUnboundFromTheMenuAndIsNoLongerMine() throws Exception {
        signIn();
        // Coach 5003 is bound first, so the detail opened next shows the menu for one's own coach.
        View root = open(5003);
        root.findViewById(R.id.top_share_layout).performClick();
        find(root, CoachDetailPopView.class).findViewById(R.id.bind_coach).performClick();
        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh detail screen is opened so the coach is loaded again with its new bound state,
        // giving an unbind item and no bind item.
        View mine = open(5003);
        mine.findViewById(R.id.top_share_layout).performClick();
        View unBind = find(mine, CoachDetailPopView.class).findViewById(R.id.un_bind);
        // Every item of the menu takes its own row, down to the last.
        Wait.until(() -> unBind.getHeight() > 0);
        assertFalse(texts(find(mine, CoachDetailPopView.class)).contains("绑定教练"));
        unBind.performClick();
        // Unbinding asks for confirmation first, and the sure button of the latest dialog confirms
        // it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        Wait.until(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // A third open shows the bind item again, which proves the backend no longer holds the
        // binding.
        View again = open(5003);
        again.findViewById(R.id.top_share_layout).performClick();
        assertTrue(texts(find(again, CoachDetailPopView.class)).contains("绑定教练"));
    }

    @Test
    public void anUnbindTheBackendRefusesNeitherSaysDoneNorClosesThePage() throws Exception {
        signIn();
        View root = open(5001);
        root.findViewById(R.id.top_share_layout).performClick();
        CoachDetailPopView menu = find(root, CoachDetailPopView.class);

        // The presenter is built on the open menu and handed a failed unbind result directly,
        // without any backend call.
        new CoachDetailPopPresenter(menu, false).onUnbindCoachResult(false);
        // Draining the looper lets any toast, broadcast or finish caused by that result happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(localBroadcasts.isEmpty());
        // The menu's context is the detail activity, and it must stay open after a refused unbind.
        assertFalse(((Activity) menu.getContext()).isFinishing());
    }

    @Test
    public void theGoldCoachVoteBindsTheCoachFirst() throws Exception {
        signIn();
        View root = open(5001);

        // Tapping the gold-coach banner on a coach that is not bound opens a confirm dialog tagged
        // 绑定教练 before anything else happens.
        find(root, CoachDetailGoldCoachView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its tag in the support fragment manager of the current
        // activity, which is the detail screen.
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) ((FragmentActivity) CallalinConfig.getCurrentActivity())
                .getSupportFragmentManager().findFragmentByTag("绑定教练");
        TextView sure = dialog.getDialog().findViewById(R.id.common_dialog_sure);
        assertEquals("绑定", sure.getText().toString());
        sure.performClick();

        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, localBroadcasts.size());
    }

    @Test
    public void bindingWhenSignedOutOpensSignInAndSendsNothing() throws Exception {
        // Nobody is signed in here, so the bind item has to send the user to the SMS sign-in
        // screen instead.
        View root = open(5001);

        root.findViewById(R.id.top_share_layout).performClick();
        find(root, CoachDetailPopView.class).findViewById(R.id.bind_coach).performClick();

        // startNext fails unless the sign-in screen started next. The sleep and idle then give a
        // late backend reply time to show up as a toast or broadcast before the test asserts that
        // none came.
        startNext(LoginSmsActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(localBroadcasts.isEmpty());
    }

    @Test
    public void aCoachWithoutRankTextHasNoRankRow() throws Exception {
        // Coach 5002 has a school but no rank text. The school section is built, and the rank row
        // is left out of the view tree entirely rather than hidden.
        View root = open(5002);

        assertTrue(find(root, CoachDetailSchoolView.class) != null);
        assertNull(find(root, CoachDetailRankView.class));
    }

    @Test
    public void theOwnCoachOnlyActionsAreHiddenForAnotherCoach() throws Exception {
        // For a coach the student has not bound, only bind is visible, and reward, coach list and
        // unbind are all GONE.
        View root = open(5001);

        root.findViewById(R.id.top_share_layout).performClick();
        CoachDetailPopView menu = find(root, CoachDetailPopView.class);
        assertEquals(View.VISIBLE, menu.getBindCoach().getVisibility());
        assertEquals(View.GONE, menu.getDashang().getVisibility());
        assertEquals(View.GONE, menu.getCoachList().getVisibility());
        assertEquals(View.GONE, menu.getUnBind().getVisibility());
    }

    @Test
    public void theIntroductionTabLeadsToTheWholeIntroduction() throws Exception {
        View root = open(5001);
        CoachDetailTabView tabs = find(root, CoachDetailTabView.class);

        // The intro tab shows its section. The look-more link then opens the full introduction
        // screen, whose text is checked once the looper has run.
        tabs.getTabIntro().performClick();
        assertEquals(View.VISIBLE, tabs.getLlIntro().getVisibility());
        tabs.getTvLookMore().performClick();

        CoachIntroduceActivity intro = startNext(CoachIntroduceActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(intro.getWindow().getDecorView()).contains("从教4年，耐心细致。"));
    }

    @Test
    public void commentingOnACoachNotBoundAsksToBindFirst() throws Exception {
        signIn();
        View root = open(5001);

        root.findViewById(R.id.top_share_layout).performClick();
        // For a coach that is not bound, the comment item shows a BindCoachDialogFragment asking
        // the student to bind first.
        find(root, CoachDetailPopView.class).getComment().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity detail = (FragmentActivity) CallalinConfig.getCurrentActivity();
        DialogFragment ask = null;
        // The last BindCoachDialogFragment among the activity's fragments is kept. If none was
        // shown, ask stays null and the next line throws.
        for (Fragment shown : detail.getSupportFragmentManager().getFragments()) {
            if (shown instanceof BindCoachDialogFragment) {
                ask = (DialogFragment) shown;
            }
        }
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("绑定教练后才可以评价"));
        // Confirming the dialog runs the same bind as the menu item, ending in the success toast
        // and one broadcast.
        dialog.findViewById(R.id.common_dialog_sure).performClick();

        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, localBroadcasts.size());
    }
}
