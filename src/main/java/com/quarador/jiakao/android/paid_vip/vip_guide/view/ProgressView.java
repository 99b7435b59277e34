/*
 * Draws a 270-degree ring gauge: a coloured track arc with a white arc on top whose length is the
 * stored progress fraction times the full sweep. setProgress only stores the value, so the change
 * appears at the next onDraw. Callers should invalidate the view or set the value before it is
 * first drawn.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimenUtils;

public class ProgressView extends View {

    /**
     * Converted from 5 dp once, when the class loads, and shared by all instances. It serves both
     * as the pen width and as the inset of the arc bounds on every side.
     */
    private static int strokeWidth = DimenUtils.dip2px(5.0F);
    private float progress;
    private Paint paint;
    private RectF arcBounds;

    public ProgressView(Context context) {
        super(context);
        this.init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        paint = new Paint();
        arcBounds = new RectF();
    }

    public ProgressView setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Canvas angles start at three o'clock and grow clockwise, so 135 starts the arc at lower
     * left. It ends at 135+270=405, which is 45, at lower right, leaving a 90-degree gap at the
     * bottom.
     */
    private static int startAngle = 135;
    private static int sweepAngle = 270;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#4fa0fa"));
        arcBounds.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        // Progress is a fraction of the track, so a value of 0.6 gives 270*0.6=162 degrees, drawn
        // over the track in white.
        float drawSweepAngle = sweepAngle * progress;
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, startAngle, drawSweepAngle, false, paint);
    }
}
