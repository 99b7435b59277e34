/*
 * Draws a horizontal bar whose filled part grows from the left, with a fraction kept between 0 and
 * 1.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar filled to a question's share of wrong answers (a fraction from 0 to 1). */
public class ErrorRateProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ErrorRateProgressView(Context context) {
        super(context);
    }

    public ErrorRateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps out-of-range input, e.g. 1.4 becomes 1 and -0.2 becomes 0, then asks for a
        // redraw.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFE53935);
        // The fill width is width times progress: a 300 px bar at 0.25 fills 75 px over the full
        // track drawn above.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
