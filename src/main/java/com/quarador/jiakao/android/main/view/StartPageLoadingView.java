/*
 * A plain FrameLayout with no code of its own; what it shows comes entirely from its children in
 * the layout that uses it.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面首次加载时的加载中视图
 */
public class StartPageLoadingView extends FrameLayout {

    public StartPageLoadingView(Context context) {
        super(context);
    }

    public StartPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
