/*
 * Watches touches without consuming them. A press records its height, and a release lower by more
 * than PULL_DISTANCE calls autoRefresh if the handler allows it. The refreshing flag blocks
 * further starts until refreshComplete.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one scrolling content view; pulling it down from its top past a distance starts a
 * refresh, and the owner says when the refresh is complete.
 */
public class PtrFrameLayout extends FrameLayout {
    /**
     * Raw touch pixels of downward travel between press and release, not scaled for screen
     * density.
     */
    static final int PULL_DISTANCE = 120;

    private PtrHandler ptrHandler;
    private boolean refreshing;
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (!refreshing && ptrHandler != null) {
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first child is treated as the content.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && content != null && ptrHandler != null
                && ev.getY() - downY > PULL_DISTANCE && ptrHandler.checkCanDoRefresh(this, content)) {
            autoRefresh();
        }
        // Every event still goes on to the children, so scrolling and clicks keep working; the
        // release is only observed.
        return super.dispatchTouchEvent(ev);
    }
}
