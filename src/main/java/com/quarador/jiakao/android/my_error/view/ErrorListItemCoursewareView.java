/*
 * Wraps a courseware chapter row: a title text view and a CoursewareFlowLayout that lays out the
 * chapter's tags. Inflation creates both, onFinishInflate caches them by id, and the binder fills
 * the title and adds tag views to the flow layout through the getters. The row adds no tags on its
 * own.
 */
package com.quarador.jiakao.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** An error-book row of a courseware chapter: its title and its lectures' tags. */
public class ErrorListItemCoursewareView extends LinearLayout implements BaseView {
    private TextView coursewareTitle;
    /**
     * The container that tag views are added to. It is a CoursewareFlowLayout, so the row hands
     * callers that type rather than a plain ViewGroup.
     */
    private CoursewareFlowLayout flowlayout;

    public ErrorListItemCoursewareView(Context context) {
        super(context);
    }

    public ErrorListItemCoursewareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemCoursewareView newInstance(ViewGroup parent) {
        // Inflates error_list_item_courseware under parent. Both fields are null until
        // onFinishInflate has run.
        return ViewUtils.inflate(parent, R.layout.error_list_item_courseware);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coursewareTitle = findViewById(R.id.error_courseware_chapter_title);
        flowlayout = findViewById(R.id.error_courseware_flow);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getCoursewareTitle() {
        return coursewareTitle;
    }

    public CoursewareFlowLayout getFlowlayout() {
        return flowlayout;
    }
}
