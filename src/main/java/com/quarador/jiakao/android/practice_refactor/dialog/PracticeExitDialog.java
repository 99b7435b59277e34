/*
 * Builds the leave-practice dialog from a plain Dialog and the practice_exit_dialog layout. If
 * counts were handed in, a header presenter binds them. A plan presenter first gets no plan, then
 * gets the cached-or-remote plan once a background load posts it back. Quitting and starting a
 * plan task both go through leavePractice, which dismisses the dialog and finishes the hosting
 * activity. Continuing only dismisses the dialog.
 */
package com.quarador.jiakao.android.practice_refactor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.PracticeExitData;
import com.quarador.jiakao.android.practice_refactor.view.JiakaoLearningPlanTasksView;
import com.quarador.jiakao.android.practice_refactor.view.PracticeExitDialogHeaderView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;

import practice.schedule.manager.LearningPlanHelper;
import torrovia.ui.LearningPlanPresenter;
import torrovia.ui.PracticeExitHeaderPresenter;

/**
 * Asked when the user leaves a practice after answering: this sitting's counts, today's study-plan
 * tasks, and 退出练习 or 继续练习. Starting a plan task leaves the practice as well.
 */
public class PracticeExitDialog extends DialogFragment {
    /**
     * Fragment tag under which show() adds the dialog.
     */
    private static final String TAG = "PracticeExitDialog";
    /**
     * Set directly by show() rather than through fragment arguments; when it is null,
     * onCreateDialog leaves the header unbound.
     */
    private PracticeExitData exitData;

    public static void show(FragmentManager manager, PracticeExitData exitData) {
        // The counts are set before show() because onCreateDialog reads the field when it builds
        // the view.
        PracticeExitDialog dialog = new PracticeExitDialog();
        dialog.exitData = exitData;
        dialog.show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the inflated layout as content; the buttons and presenters are wired
        // to views found in that layout.
        Dialog dialog = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.practice_exit_dialog, null);
        dialog.setContentView(view);
        if (exitData != null) {
            new PracticeExitHeaderPresenter((PracticeExitDialogHeaderView) view.findViewById(R.id.exit_header)).bind(exitData);
        }
        // Final so the anonymous Runnables below can reach it and pass the loaded plan to the same
        // presenter.
        final LearningPlanPresenter planPresenter = new LearningPlanPresenter((JiakaoLearningPlanTasksView) view.findViewById(R.id.exit_plan));
        planPresenter.setListener(new LearningPlanPresenter.Listener() {
            @Override
            public void onPlanTaskStart() {
                leavePractice();
            }
        });
        // showPlan runs with null before any plan exists, so the section is drawn before loading
        // starts; the loaded plan replaces it later.
        planPresenter.showPlan(null);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Loaded inside the Runnable given to CallalinConfig.execute, then handed back
                // through MainThreadUtils.post so showPlan runs there rather than in the loading
                // task.
                final ScheduleResultData plan = LearningPlanHelper.INSTANCE.getCachedOrRemotePlan();
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        planPresenter.showPlan(plan);
                    }
                });
            }
        });
        // Quitting shares leavePractice with the plan-task listener, so both end the practice in
        // the same way.
        view.findViewById(R.id.exit_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leavePractice();
            }
        });
        view.findViewById(R.id.exit_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog, so the practice activity stays open.
                dismiss();
            }
        });
        return dialog;
    }

    private void leavePractice() {
        // The activity is read before dismiss() so it is in hand whatever dismissal does to the
        // fragment. If it is null, the fragment has no activity and only the dismissal happens.
        Activity activity = getActivity();
        dismiss();
        if (activity != null) {
            activity.finish();
        }
    }
}
