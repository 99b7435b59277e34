/*
 * Draws a row of five filled circles for a rating, although its description speaks of stars.
 * setRating clamps the value to 0–5, stores it and invalidates the view. onDraw then fills the
 * first Math.round(rating) circles with the first colour and the rest with the grey. onMeasure
 * sizes the row from the height so that the five circles fit exactly.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five yellow stars for a score out of 5: the stars up to the score are filled, the rest grey.
 */
public class FiveYellowStarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public FiveYellowStarView(Context context) {
        super(context);
    }

    public FiveYellowStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        // Clamping keeps the count used by onDraw between 0 and 5: 7.3 becomes 5 and −1 becomes 0.
        // NaN passes through min and max unchanged, and Math.round then gives 0, so no circle is
        // filled.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    /**
     * Wrapped, a star is 12dp high and the row of five, each 1.2 stars from the next, 5.8 stars wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On a density-2 screen with wrap_content this gives a height of 24 px and a width of
        // round(24 × 5.8) = 139 px. With exact specs, the spec values win.
        int height = resolveSize(Math.round(12 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(Math.round(height * ((STAR_COUNT - 1) * 1.2f + 1)), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Rounding goes half up, so a rating of 3.5 fills four circles and 3.4 fills three.
            paint.setColor(i < Math.round(rating) ? 0xFFFFB400 : 0xFFDDDDDD);
            // Each circle takes the view height as its diameter and starts 1.2 heights after the
            // previous one, which leaves a 0.2-height gap. The fifth circle ends at 5.8 heights,
            // the measured width.
            float left = i * size * 1.2f;
            canvas.drawCircle(left + size / 2, size / 2, size / 2, paint);
        }
    }
}
