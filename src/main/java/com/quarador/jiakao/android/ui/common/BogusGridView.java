/*
 * Forces an unbounded height limit during measuring, so the grid lays out every row and reports
 * their total height instead of a scrolling viewport.
 */
package com.quarador.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the full height of its rows, so it can sit inside a scrolling page without
 * scrolling itself.
 */
public class BogusGridView extends GridView {
    public BogusGridView(Context context) {
        super(context);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size must fit in the spec's 30 size bits beside the two mode bits. AT_MOST with this
        // bound makes the grid add up all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
