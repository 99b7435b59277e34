/*
 * Hooks into nested scrolling. onStartNestedScroll accepts vertical scrolls, and onNestedScroll
 * fires pullDown once per gesture when part of a downward pull is left unconsumed, showing the
 * list is at its top. onStopNestedScroll re-arms it. pullDown can also be called directly.
 */
package com.quarador.jiakao.android.main.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh for a home list inside a CoordinatorLayout: pulling down while the list is at
 * its top tells the listener, which reloads the page when the network is up.
 */
public class PullToRefreshBehavior extends CoordinatorLayout.Behavior<View> {
    private PullToRefreshListener refreshListener;
    /**
     * Latches after one pull, so a gesture that keeps reporting unconsumed scroll triggers the
     * listener once rather than on every frame.
     */
    private boolean pulled;

    public PullToRefreshBehavior() {
    }

    public PullToRefreshBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(PullToRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target,
                                       int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // A downward pull the list could not scroll means the list is at its top.
        if (dyUnconsumed < 0 && !pulled) {
            // The type argument is not checked, so a fling that runs into the top counts as a pull
            // too.
            pulled = true;
            pullDown();
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
        pulled = false;
    }

    /** One pull: counted, then the page reloads if it can. */
    public void pullDown() {
        // Without a listener a pull does nothing; with one, onPullDown always runs before the
        // reload.
        if (refreshListener != null) {
            refreshListener.onPullDown(this);
            refreshListener.loadWhenNetworkAvailable();
        }
    }
}
