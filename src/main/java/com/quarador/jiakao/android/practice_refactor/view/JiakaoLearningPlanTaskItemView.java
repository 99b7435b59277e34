/*
 * Holds one task row's three text widgets. They are found once after inflation and handed out
 * through getters so other code can fill them; the view sets no text itself.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A study-plan task row: its name, progress and the 去练习 / 已完成 button. */
public class JiakaoLearningPlanTaskItemView extends LinearLayout implements BaseView {
    private TextView taskTitle;
    private TextView taskDesc;
    private TextView taskDetail;

    public JiakaoLearningPlanTaskItemView(Context context) {
        super(context);
    }

    public JiakaoLearningPlanTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JiakaoLearningPlanTaskItemView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.practice_exit_plan_task);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are set only here, so a row built with a constructor in code, rather than
        // inflated, returns null from its getters.
        taskTitle = findViewById(R.id.exit_task_title);
        taskDesc = findViewById(R.id.exit_task_desc);
        taskDetail = findViewById(R.id.exit_task_detail);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTaskTitle() {
        return taskTitle;
    }

    public TextView getTaskDesc() {
        return taskDesc;
    }

    public TextView getTaskDetail() {
        return taskDetail;
    }
}
