/*
 * Loads a single url into itself through ImageUtils and toggles a mark view that the caller passes
 * in. Which of the two urls is used depends only on whether the exterior url is empty.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * A series' cover picture: the 360° exterior when there is one (its mark then shows), else the plain
 * picture.
 */
public class SerialCoverImageView extends AppCompatImageView {
    /** A swipe turned the 360° exterior to another frame. */
    public interface OnFrameChangedListener {
        void onFrameChanged(int currentFrame, int totalFrameCount);
    }

    public SerialCoverImageView(Context context) {
        super(context);
    }

    public SerialCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the 360° exterior (appearanceImage) or the picture at imageUrl; the mark view shows only
     * for the exterior. autoPlay, scrollable and the placeholder url are the exterior's settings.
     */
    public void displayAppearanceImage(View mark, String appearanceImage, String imageUrl, boolean autoPlay,
                                       boolean scrollable, String placeholderUrl, OnFrameChangedListener listener) {
        // TextUtils.isEmpty counts both null and "" as no exterior, so either one falls back to
        // imageUrl.
        boolean appearance = !TextUtils.isEmpty(appearanceImage);
        if (mark != null) {
            // GONE rather than INVISIBLE, so a hidden mark takes no room in its parent's layout. A
            // null mark is simply skipped.
            mark.setVisibility(appearance ? View.VISIBLE : View.GONE);
        }
        // With no exterior, imageUrl is passed on as it is, null included, and how that is handled
        // is up to ImageUtils.
        ImageUtils.displayImage(this, appearance ? appearanceImage : imageUrl);
    }
}
