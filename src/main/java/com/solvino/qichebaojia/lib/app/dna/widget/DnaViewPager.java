/*
 * Limits swiping in a ViewPager. Both touch entry points ask blocks first and drop the event when
 * it says so; otherwise the normal pager handling runs.
 */
package com.solvino.qichebaojia.lib.app.dna.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the DNA questions: a swipe may not go past the furthest question answered so far
 * (maxScrollToPosition; -1 for no limit). Pages set in code are not limited.
 */
public class DnaViewPager extends ViewPager {
    private int maxScrollToPosition = -1;
    /**
     * The x position of the last finger-down; later events of the gesture are compared against it.
     */
    private float downX;

    public DnaViewPager(Context context) {
        super(context);
    }

    public DnaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxScrollToPosition() {
        return maxScrollToPosition;
    }

    public void setMaxScrollToPosition(int maxScrollToPosition) {
        this.maxScrollToPosition = maxScrollToPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !blocks(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blocks(ev) && super.onTouchEvent(ev);
    }

    /** A swipe towards the next page while on the furthest page allowed. */
    private boolean blocks(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // A finger moving left of its down point is heading to the next page. With the limit at 2
        // and page 2 showing, a finger down at 300 and now at 250 is blocked. Back swipes, and
        // swipes on pages before the limit, pass through.
        return maxScrollToPosition >= 0 && getCurrentItem() >= maxScrollToPosition && ev.getX() < downX;
    }
}
