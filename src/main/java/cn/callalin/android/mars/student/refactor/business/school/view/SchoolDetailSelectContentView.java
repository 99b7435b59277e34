/*
 * A container section for the school detail selection content, inflated from
 * school_detail_select_content. onFinishInflate binds one inner LinearLayout, and getLayout
 * exposes it so other code can add child views to it.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailSelectContentView extends LinearLayout implements BaseView {

    public SchoolDetailSelectContentView(Context context) {
        super(context);
    }

    public SchoolDetailSelectContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailSelectContentView inflate(ViewGroup parent) {
        return (SchoolDetailSelectContentView) ViewInflateUtils.inflate(parent, R.layout.school_detail_select_content);
    }
    
    public static SchoolDetailSelectContentView inflateFromContext(Context context) {
        return (SchoolDetailSelectContentView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_select_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This is the inner container found by id, not this view itself, although both are
     * LinearLayouts.
     */
    private LinearLayout layout;
    
    private void initView() {
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    /**
     * Returns null until onFinishInflate has bound the container.
     */
    public LinearLayout getLayout() {
        return layout;
    }

    /**
     * Returns the outer view, not the inner container.
     */
    @Override
    public View getView() {
        return this;
    }
}
