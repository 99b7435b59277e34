/*
 * Holds three ints that updateData sets together and then invalidates, so onDraw redraws a row of
 * dots centred across the width and at mid-height.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

import cn.callalin.android.core.utils.UiUtils;

/** One dot per compared car, the shown ones (from position, shownCount of them) highlighted. */
public class ConfigurationIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With a count of 0 the loop in onDraw draws nothing.
     */
    private int count;
    private int position;
    private int shownCount;

    public ConfigurationIndicatorView(Context context) {
        super(context);
    }

    public ConfigurationIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateData(int count, int position, int shownCount) {
        this.count = count;
        this.position = position;
        this.shownCount = shownCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dp sizes are converted again on every draw.
        float radius = UiUtils.dip2px(3.0F);
        float gap = UiUtils.dip2px(10.0F);
        // start places the middle of the row at the view's centre. A width of 300px, a gap of 30px
        // and 5 dots give (300 − 120) / 2 = 90, so the dots sit at 90, 120, 150, 180 and 210.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // A dot is highlighted when its index is in [position, position + shownCount). For
            // example, position 2 with shownCount 2 lights dots 2 and 3.
            boolean shown = i >= position && i < position + shownCount;
            paint.setColor(ContextCompat.getColor(getContext(), shown ? R.color.mcbd__blue : R.color.mcbd__black_20));
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
