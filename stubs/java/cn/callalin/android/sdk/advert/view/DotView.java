/* Stand-in for the maker SDK's page dot (cn.callalin.android.sdk.advert.view): a round dot in one colour when selected, another when not. */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chooseColor;
    private int unCheckColor;
    private int dotViewSize;
    private int dotViewChangeSize;

    public DotView(Context context) {
        super(context);
    }

    public void setChooseColor(int chooseColor) {
        this.chooseColor = chooseColor;
        invalidate();
    }

    public void setUnCheckColor(int unCheckColor) {
        this.unCheckColor = unCheckColor;
        invalidate();
    }

    /** Diameter in pixels of the unselected dot. */
    public void setDotViewSize(int dotViewSize) {
        this.dotViewSize = dotViewSize;
        requestLayout();
    }

    /** Diameter in pixels of the selected dot. */
    public void setDotViewChangeSize(int dotViewChangeSize) {
        this.dotViewChangeSize = dotViewChangeSize;
        requestLayout();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.max(dotViewSize, dotViewChangeSize);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int diameter = isSelected() ? dotViewChangeSize : dotViewSize;
        paint.setColor(isSelected() ? chooseColor : unCheckColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, diameter / 2f, paint);
    }
}
