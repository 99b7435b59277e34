/*
 * An ImageView showing a local resource or a Glide load, plus a scale-up it can start and undo;
 * playing records which of the two was called last.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A practice panel icon: an image resource, a remote image over a fallback resource, and a pulse
 * that draws attention to it while playing.
 */
public class PracticeIconView extends ImageView {
    private boolean playing;

    public PracticeIconView(Context context) {
        super(context);
    }

    public PracticeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first resource, or the second when the first is 0. */
    public void setImageResources(int res, int fallbackRes) {
        setImageResource(res != 0 ? res : fallbackRes);
    }

    public void loadImage(String url, int fallbackRes) {
        // The fallback is set first so it shows while Glide loads; a 0 keeps the current image,
        // and a null or empty url leaves the fallback in place.
        if (fallbackRes != 0) {
            setImageResource(fallbackRes);
        }
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).into(this);
        }
    }

    public void playAnimation() {
        playing = true;
        // Scales to 110% over 300 ms and stays there without repeating; playing stays true after
        // it ends, until stopAnimation.
        animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
    }

    public void stopAnimation() {
        playing = false;
        animate().cancel();
        // Cancelling stops the scale wherever it has reached, so the scale is reset to 1
        // explicitly.
        setScaleX(1f);
        setScaleY(1f);
    }

    public boolean isPlaying() {
        return playing;
    }
}
