/*
 * Wraps the school_detail_loading layout as a BaseView with no child references. It only supplies
 * the inflated view itself through getView.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailLoadingView extends LinearLayout implements BaseView {
    public SchoolDetailLoadingView(Context context) {
        super(context);
    }

    public SchoolDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailLoadingView.
     */
    public static SchoolDetailLoadingView inflate(ViewGroup parent) {
        return (SchoolDetailLoadingView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_loading);
    }

    public static SchoolDetailLoadingView create(Context context) {
        return (SchoolDetailLoadingView) ViewUtils.inflateFromContext(context, R.layout.school_detail_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * No children are looked up here. The hook keeps the same inflate-then-initView order as the
     * sibling views.
     */
    private void initView() {

    }

    /**
     * Gives BaseView users the inflated view itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
