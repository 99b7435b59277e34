package practice.schedule.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.LearningPlanModel;
import com.quarador.jiakao.android.main.presenter.LearningPlanPresenter;
import com.quarador.jiakao.android.main.view.JiakaoMainLearningPlanView;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;
import practice.schedule.dialog.StudyPlanDialogFragment;
import testsupport.Wait;

/** The study-plan card loads today's plan for a signed-in user, and a finished practice updates the plan. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {
    private JiakaoMainLearningPlanView view;
    private LearningPlanPresenter presenter;

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        view = JiakaoMainLearningPlanView.newInstance(parent);
        parent.addView(view);
        presenter = new LearningPlanPresenter(view);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setNickname("学员");
        AccountManager.getInstance().login(user);
    }

    @Test
    public void planLoadedAndShown() throws Exception {
        signIn();
        presenter.bindModel(new LearningPlanModel(KemuStyle.KEMU_1, null));
        Wait.until(() -> view.getPlanTitle().getText().length() > 0);
        assertEquals("今天有2个目标未达成，请抓紧练习", view.getPlanTitle().getText().toString());
        assertEquals("距离考试还有20天", view.getPlanTasksDetail().getText().toString());
        assertEquals(2, view.getListView().getAdapter().getCount());
        assertTrue(view.getLayoutParams().height != 0);
    }

    @Test
    public void finishedPracticeUpdatesPlan() throws Exception {
        signIn();
        presenter.bindModel(new LearningPlanModel(KemuStyle.KEMU_1, null));
        Wait.until(() -> view.getPlanTitle().getText().length() > 0);
        final ScheduleResultData[] updated = new ScheduleResultData[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated[0] = (ScheduleResultData) intent.getSerializableExtra(LearningPlanPresenter.Companion.getPlanDataKey());
            }
        }, new IntentFilter(LearningPlanPresenter.Companion.getPlanUpdateAction()));

        PracticeScheduleManager.uploadPracticeRecord(2, 40, System.currentTimeMillis(), null, KemuStyle.KEMU_1);
        Wait.until(() -> updated[0] != null);
        presenter.renderSchedule(updated[0]);
        assertEquals("今天有1个目标未达成，请抓紧练习", view.getPlanTitle().getText().toString());
    }

    @Test
    public void theCompletedPlanDialogKeepsItsDaysWhenRecreated() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScheduleResultData result = new ScheduleResultData();
        result.setConsecutiveDays(3);
        StudyPlanDialogFragment.Launcher.launch(controller.get().getSupportFragmentManager(), result);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        TextView days = dialog.getDialog().findViewById(R.id.complete_day_time);
        assertEquals("您已连续达成目标 3 天", days.getText().toString());
    }

    @Test
    public void signedOutHidesCardAndSendsNothing() throws Exception {
        presenter.bindModel(new LearningPlanModel(KemuStyle.KEMU_1, null));
        assertEquals(0, view.getLayoutParams().height);
        PracticeScheduleManager.uploadPracticeRecord(2, 40, System.currentTimeMillis(), null, KemuStyle.KEMU_1);
        Thread.sleep(300);
        assertNull(PracticeScheduleManager.getTodayCachedResult());
    }
}
