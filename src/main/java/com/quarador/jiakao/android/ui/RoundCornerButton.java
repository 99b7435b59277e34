/*
 * A Button whose background is a single GradientDrawable with a fixed fill colour and a corner
 * radius that can be changed later.
 */
package com.quarador.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button on a solid rounded background whose corner radius can change. */
public class RoundCornerButton extends Button {
    private final GradientDrawable background = new GradientDrawable();

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.parseColor("#FF1DACF9"));
        // The radius starts at 2 density-independent pixels; for example, on a screen with density
        // 3 that is 6 pixels.
        setCornerRadius(getResources().getDisplayMetrics().density * 2);
        setBackground(background);
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        // invalidate() redraws the button, so a radius set after layout shows at once.
        invalidate();
    }
}
