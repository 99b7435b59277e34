/*
 * Passes every scroll position change on to one listener after the scroll view has handled it. The
 * listener field is read at each change, so it can be set, replaced or cleared with null at any
 * time.
 */
package com.quarador.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to one listener.
 */
public class StaticScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public StaticScrollView(Context context) {
        super(context);
    }

    public StaticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is complete before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
