/*
 * Holds a search-results section row made of a root layout, a title, a divider and a second
 * divider under the divider_school_coach id. After the static helpers inflate its layout,
 * onFinishInflate caches those four views. Callers show, hide or relabel them through the getters,
 * and the class keeps no other state.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ApplySearchSectionMoreView extends LinearLayout implements BaseView {

    /**
     * The root lookup returns the child with the root id, not this view itself, and that child is
     * typed LinearLayout.
     */
    private LinearLayout root;
    private TextView title;
    private View divider;
    private View schoolCoachDivider;

    public ApplySearchSectionMoreView(Context context) {
        super(context);
    }

    public ApplySearchSectionMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchSectionMoreView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__apply_search_section_more);
    }

    public static ApplySearchSectionMoreView create(Context context) {
        return ViewUtils.create(context, R.layout.mars__apply_search_section_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        root = findViewById(cn.callalin.android.pay.R.id.root);
        // The title id comes from the support library's R class, and the root and plain divider
        // ids come from the pay module's R class. These lookups resolve only if the layout uses
        // those same ids.
        title = findViewById(android.support.v4.R.id.title);
        divider = findViewById(cn.callalin.android.pay.R.id.divider);
        schoolCoachDivider = findViewById(R.id.divider_school_coach);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    public View getDivider() {
        return divider;
    }

    public View getDividerSchoolAndCoach() {
        return schoolCoachDivider;
    }

    @Override
    public View getView() {
        return this;
    }
}
