/*
 * Wraps a single title text for a section heading in search results, built from its layout
 * resource. onFinishInflate caches the title so callers can set its text through getTitle.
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

public class ApplySearchSectionTitleView extends LinearLayout implements BaseView {

    private TextView title;

    public ApplySearchSectionTitleView(Context context) {
        super(context);
    }

    public ApplySearchSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchSectionTitleView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__apply_search_section_title);
    }

    public static ApplySearchSectionTitleView create(Context context) {
        return ViewUtils.create(context, R.layout.mars__apply_search_section_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The id is taken from the support library's R class; if the layout declares its title
        // under another id, the field stays null and getTitle returns null.
        title = findViewById(android.support.v4.R.id.title);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
