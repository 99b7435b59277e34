/*
 * One study-plan task row, inflated from jiakao_main_learning_plan_item, exposing its four
 * children to whoever fills the row; it holds no data of its own.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** One task row of the study-plan card: its name, progress and the 去做题 button. */
public class JiakaoMainLearningPlanItemView extends LinearLayout implements BaseView {
    private TextView planItemDesc;
    /**
     * Looked up from R.id.plan_item_click; this is the button, while planItemDesc holds the task's
     * text.
     */
    private TextView planItemClicl;
    /**
     * A ProgressBar, so it shows whatever value the caller sets within the bar's max; this class
     * sets neither.
     */
    private ProgressBar planItemProgress;
    private TextView planItemProgressDesc;

    public JiakaoMainLearningPlanItemView(Context context) {
        super(context);
    }

    public JiakaoMainLearningPlanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JiakaoMainLearningPlanItemView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.jiakao_main_learning_plan_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById is generic here, so each lookup is typed by the field it is assigned to; a
        // widget of another type in the layout throws ClassCastException at this point.
        planItemDesc = findViewById(R.id.plan_item_desc);
        planItemClicl = findViewById(R.id.plan_item_click);
        planItemProgress = findViewById(R.id.plan_item_progress);
        planItemProgressDesc = findViewById(R.id.plan_item_progress_desc);
    }

    public TextView getPlanItemDesc() {
        return planItemDesc;
    }

    public TextView getPlanItemClicl() {
        return planItemClicl;
    }

    public ProgressBar getPlanItemProgress() {
        return planItemProgress;
    }

    public TextView getPlanItemProgressDesc() {
        return planItemProgressDesc;
    }

    @Override
    public View getView() {
        return this;
    }
}
