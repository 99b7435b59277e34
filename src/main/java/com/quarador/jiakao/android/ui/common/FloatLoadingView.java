/*
 * A frame holding one default spinner and nothing else. With no state of its own, showing or
 * hiding it means changing this view's visibility.
 */
package com.quarador.jiakao.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中：浮在内容上的转圈，由页面显示和隐藏
 */
public class FloatLoadingView extends FrameLayout {

    public FloatLoadingView(Context context) {
        this(context, null);
    }

    public FloatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wrap-content size with centre gravity keeps the spinner small and in the middle, however
        // large the frame is.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
