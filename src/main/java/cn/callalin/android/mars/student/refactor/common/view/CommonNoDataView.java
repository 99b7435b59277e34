package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The plain "nothing here" block a list shows in place of its rows when it has none.
 */
public class CommonNoDataView extends LinearLayout {
    public CommonNoDataView(Context context) {
        super(context);
    }

    public CommonNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
