/*
 * Draws one horizontal bar split between two values and nothing else. setValues stores the values
 * and asks for a redraw. onDraw then fills the width with two colored rectangles, with the
 * boundary at the left value's share of the sum.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * PK comparison bar: the left school's share of the two values from the left edge, the right
 * school's share from the right edge.
 */
public class SchoolPkLineView extends View {
    private static final int LEFT_COLOR = 0xFF2F8CF0;
    private static final int RIGHT_COLOR = 0xFFFF6B4A;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float leftValue;
    private float rightValue;

    public SchoolPkLineView(Context context) {
        super(context);
    }

    public SchoolPkLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both values start at zero, so a bar drawn before this call is split in half.
     */
    public void setValues(float leftValue, float rightValue) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: left 30 and right 10 give a total of 40 and a share of 0.75, so on a view 400
        // pixels wide the split falls at 300.
        float total = leftValue + rightValue;
        // With nothing to compare the bar is split in half.
        float leftShare = total > 0 ? leftValue / total : 0.5f;
        float split = getWidth() * leftShare;
        paint.setColor(LEFT_COLOR);
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(RIGHT_COLOR);
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
