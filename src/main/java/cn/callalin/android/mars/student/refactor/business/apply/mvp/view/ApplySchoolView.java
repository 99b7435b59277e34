/*
 * Groups the school section of the apply page: a filter header above a linear content area. The
 * static helpers inflate it, and onFinishInflate caches both parts. Callers fetch the header and
 * the content layout to populate them.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校区域：筛选头部与内容列表
 */

public class ApplySchoolView extends LinearLayout implements BaseView {

    /**筛选*/
    private ApplyFilterView filterHeaderView;
    /**
     * Container that a caller fills with child views; this class adds nothing to it.
     */
    private LinearLayout contentLayout;

    public ApplySchoolView(Context context) {
        super(context);
    }

    public ApplySchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySchoolView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_school);
    }

    public static ApplySchoolView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The explicit casts throw ClassCastException if the layout puts a different view type
        // under these ids.
        filterHeaderView = (ApplyFilterView) findViewById(R.id.filter_view);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
    }

    public ApplyFilterView getFilterView() {
        return filterHeaderView;
    }

    public LinearLayout getContentLl() {
        return contentLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
