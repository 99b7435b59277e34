/*
 * Wraps the single title text of a courseware project header row. Inflation from its layout
 * creates the text view, onFinishInflate caches it by id, and the presenter that binds the row
 * sets the text through the getter; the class itself sets nothing.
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

/** An error-book header row of a courseware project. */
public class ErrorListItemCoursewareProjectView extends LinearLayout implements BaseView {
    private TextView errorCoursewareTitle;

    public ErrorListItemCoursewareProjectView(Context context) {
        super(context);
    }

    public ErrorListItemCoursewareProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemCoursewareProjectView newInstance(ViewGroup parent) {
        // Builds the row from error_list_item_courseware_project under parent.
        return ViewUtils.inflate(parent, R.layout.error_list_item_courseware_project);
    }

    @Override
    protected void onFinishInflate() {
        // The title is looked up only after inflation finishes. A layout without that id leaves
        // getErrorCoursewareTitle returning null.
        super.onFinishInflate();
        errorCoursewareTitle = findViewById(R.id.error_courseware_project_title);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getErrorCoursewareTitle() {
        return errorCoursewareTitle;
    }
}
