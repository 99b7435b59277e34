package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 排行页签栏右侧的"更多"筛选项
 */
public class FilterMoreItemView extends LinearLayout {
    public FilterMoreItemView(Context context) {
        super(context);
    }

    public FilterMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
