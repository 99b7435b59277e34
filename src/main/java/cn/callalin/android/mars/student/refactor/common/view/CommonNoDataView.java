/*
 * A LinearLayout that doubles as its own MVP view. newInstance inflates the common_no_data layout
 * against the given parent, and getView hands back this same object so presenters can bind to it.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The plain "nothing here" block a list shows in place of its rows when it has none.
 */
public class CommonNoDataView extends LinearLayout implements BaseView {
    public CommonNoDataView(Context context) {
        super(context);
    }

    public CommonNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class, since the inflated view is returned as a
     * CommonNoDataView.
     */
    public static CommonNoDataView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.common_no_data);
    }

    @Override
    public View getView() {
        return this;
    }
}
