/*
 * Exposes the exit dialog's plan subtitle and task list to the code that fills them. Both are
 * looked up once after inflation.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The study plan in the practice exit dialog: today's tasks, or the line that opens the plan page. */
public class JiakaoLearningPlanTasksView extends LinearLayout implements BaseView {
    private TextView learningPlanSubTitle;
    private ListView taskList;

    public JiakaoLearningPlanTasksView(Context context) {
        super(context);
    }

    public JiakaoLearningPlanTasksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        learningPlanSubTitle = findViewById(R.id.exit_plan_sub_title);
        // Fields stay null for an instance not inflated from XML, since only onFinishInflate sets
        // them.
        taskList = findViewById(R.id.exit_plan_tasks);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getLearningPlanSubTitle() {
        return learningPlanSubTitle;
    }

    /**
     * The ListView gets no adapter here; its rows come from whoever sets one on it.
     */
    public ListView getTaskList() {
        return taskList;
    }
}
