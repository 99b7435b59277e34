/*
 * A HorizontalScrollView that, once built from XML, turns off the overscroll effect and hides its
 * horizontal scrollbar; it adds nothing else.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The module's horizontal scroller, without the edge glow. */
public class McbdHorizontalScrollView extends HorizontalScrollView {
    public McbdHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }
}
