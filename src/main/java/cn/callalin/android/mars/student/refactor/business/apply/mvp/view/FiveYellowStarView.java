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
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getHeight();
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < Math.round(rating) ? 0xFFFFB400 : 0xFFDDDDDD);
            float left = i * size * 1.2f;
            canvas.drawCircle(left + size / 2, size / 2, size / 2, paint);
        }
    }
}
