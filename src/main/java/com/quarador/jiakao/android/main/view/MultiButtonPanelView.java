/*
 * A bare LinearLayout with no layout of its own: it serves as its own BaseView so a presenter can
 * fill it, and it holds only the children added at runtime.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

/** A row of buttons; its presenter adds one item view per button. */
public class MultiButtonPanelView extends LinearLayout implements BaseView {
    public MultiButtonPanelView(Context context) {
        super(context);
    }

    public MultiButtonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
