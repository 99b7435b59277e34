/*
 * A plain ListView that also serves as an MVP view: getView returns the list itself, so a
 * presenter can bind the result rows into it.
 */
package com.quarador.jiakao.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.ui.framework.mvp.BaseView;

/** The result page's list of what to do next. */
public class ExamResultListLayoutView extends ListView implements BaseView {
    public ExamResultListLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
