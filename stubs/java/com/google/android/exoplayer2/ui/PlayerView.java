/* Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer2.ui): the surface a video plays in; there is
 * no video decoder here, so it stays an empty black frame. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks ExoPlayer's setPlayer, so no player attaches here.
 */
public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
        setBackgroundColor(0xff000000);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }
}
