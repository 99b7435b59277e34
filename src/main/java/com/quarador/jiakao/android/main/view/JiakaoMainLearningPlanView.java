/*
 * Finds the study-plan card's children once after inflation and hands them out through getters,
 * with one piece of behaviour of its own: onMeasure shrinks the card by subHeight while the task
 * list is shown. setSubHeight only stores the value, so the new height takes effect on the next
 * measure pass, which the caller has to request. getLlHeight reads the list container's last
 * measured height, so it is 0 until that container has been measured once.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The home study-plan card: a header with the plan state, and a task list that slides open below
 * it. While it slides, subHeight is the part of the list still hidden, which the card leaves out
 * of its height.
 */
public class JiakaoMainLearningPlanView extends LinearLayout implements BaseView {
    private View planCreatedMask;
    private View planNoCreateMask;
    private TextView planTitle;
    private TextView planTasksDetail;
    private View completePlan;
    private View planFinish;
    private View planMore;
    private ListView listView;
    private View planLL;
    private View dividerView;
    private TextView planCreateCount;
    private View createPlanBtn;
    /**
     * Pixels of the task list to leave out of the card's height; 0 or below means no trim.
     */
    private int subHeight;

    public JiakaoMainLearningPlanView(Context context) {
        super(context);
    }

    public JiakaoMainLearningPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JiakaoMainLearningPlanView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.jiakao_main_learning_plan);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        planCreatedMask = findViewById(R.id.plan_created_mask);
        planNoCreateMask = findViewById(R.id.plan_no_create_mask);
        planTitle = findViewById(R.id.plan_title);
        planTasksDetail = findViewById(R.id.plan_tasks_detail);
        completePlan = findViewById(R.id.complete_plan);
        planFinish = findViewById(R.id.plan_finish);
        planMore = findViewById(R.id.plan_more);
        listView = findViewById(R.id.plan_task_list);
        planLL = findViewById(R.id.plan_ll);
        dividerView = findViewById(R.id.plan_divider);
        planCreateCount = findViewById(R.id.plan_create_count);
        createPlanBtn = findViewById(R.id.create_plan_btn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full height is measured first, children included, and only the card's own height is
        // cut afterwards, so the list keeps its full measured size and its hidden part falls
        // outside the card's bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The trim applies only while planLL is VISIBLE; when it is invisible or gone, a leftover
        // subHeight is ignored.
        if (subHeight > 0 && planLL.getVisibility() == View.VISIBLE) {
            // For example a measured 600 px with subHeight 200 gives 400; subHeight 800 would give
            // -200, which Math.max clamps to 0.
            setMeasuredDimension(getMeasuredWidth(), Math.max(0, getMeasuredHeight() - subHeight));
        }
    }

    public View getPlanCreatedMask() {
        return planCreatedMask;
    }

    public View getPlanNoCreateMask() {
        return planNoCreateMask;
    }

    public TextView getPlanTitle() {
        return planTitle;
    }

    public TextView getPlanTasksDetail() {
        return planTasksDetail;
    }

    public View getCompletePlan() {
        return completePlan;
    }

    public View getPlanFinish() {
        return planFinish;
    }

    public View getPlanMore() {
        return planMore;
    }

    public ListView getListView() {
        return listView;
    }

    public View getPlanLL() {
        return planLL;
    }

    /** The height of the open task list. */
    public int getLlHeight() {
        // Measured height, not the card's trimmed height, so it still includes the part onMeasure
        // leaves out.
        return planLL.getMeasuredHeight();
    }

    public int getSubHeight() {
        return subHeight;
    }

    public void setSubHeight(int subHeight) {
        this.subHeight = subHeight;
    }

    public View getDividerView() {
        return dividerView;
    }

    public TextView getPlanCreateCount() {
        return planCreateCount;
    }

    public View getCreatePlanBtn() {
        return createPlanBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
