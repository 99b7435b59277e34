/*
 * Keeps one optional TextView child; unlike the other views here it has neither an inflate helper
 * nor BaseView's getView.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

/**
 * 排行页签栏右侧的"更多"筛选项；带文字时文字的 id 是 tv_filter
 */
public class FilterMoreItemView extends LinearLayout {
    /**
     * Null when the layout has no tv_filter child, or when the view is built from code, since
     * onFinishInflate then never runs.
     */
    private TextView tvFilter;

    public FilterMoreItemView(Context context) {
        super(context);
    }

    public FilterMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvFilter = (TextView) findViewById(R.id.tv_filter);
    }

    public TextView getTvFilter() {
        return tvFilter;
    }
}
