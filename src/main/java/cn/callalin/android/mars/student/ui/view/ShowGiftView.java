/*
 * Animates gifts by redrawing itself. addGift appends under a lock and asks for a redraw. Each
 * onDraw places, draws and moves every gift, drops those that are fully past the left edge, and
 * schedules the next frame while any remain. The height is split into three equal lines, and each
 * bubble takes 80% of its line, centred in it. The items list is the only state shared between
 * threads, and every access to it holds its lock.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.mars.student.ui.model.ShowGiftItem;

/**
 * Recent gifts flying from right to left over three lines, each a rounded bubble with the gift's
 * picture and message. Gifts may be added from any thread; while not showing, callers add none.
 */
public class ShowGiftView extends View {
    private static final int LINE_COUNT = 3;

    private final List<ShowGiftItem> items = new ArrayList<>();
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final RectF picture = new RectF();
    /**
     * Volatile, so a flag set on one thread is seen by callers checking it on another; drawing
     * never reads it.
     */
    private volatile boolean showing;

    public ShowGiftView(Context context) {
        this(context, null);
    }

    public ShowGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(0x99000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** Lets the gift enter at the right edge on its line (taken modulo three). */
    public void addGift(ShowGiftItem item) {
        synchronized (items) {
            items.add(item);
        }
        // postInvalidate works off the main thread, so adding from a worker is enough to restart
        // the animation.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float lineHeight = getHeight() / (float) LINE_COUNT;
        float bubbleHeight = lineHeight * 0.8f;
        float padding = 8 * density;
        boolean moving;
        synchronized (items) {
            Iterator<ShowGiftItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                ShowGiftItem item = iterator.next();
                if (Float.isNaN(item.getLeft())) {
                    // A new gift starts at the right edge, fully off screen.
                    item.setLeft(getWidth());
                }
                String message = item.getMessage() == null ? "" : item.getMessage();
                // The picture square, padding on both sides of the text, and the text; e.g. a 40
                // px bubble, 8 dp at density 2 and 100 px of text give 172 px.
                float width = bubbleHeight + padding * 2 + textPaint.measureText(message);
                float top = Math.abs(item.getLine() % LINE_COUNT) * lineHeight + (lineHeight - bubbleHeight) / 2;
                bubble.set(item.getLeft(), top, item.getLeft() + width, top + bubbleHeight);
                // A radius of half the height gives the bubble round ends.
                canvas.drawRoundRect(bubble, bubbleHeight / 2, bubbleHeight / 2, bubblePaint);
                Bitmap template = item.getTemplate();
                // A missing or recycled bitmap is skipped, which leaves only the bubble and the
                // text.
                if (template != null && !template.isRecycled()) {
                    picture.set(bubble.left, top, bubble.left + bubbleHeight, top + bubbleHeight);
                    canvas.drawBitmap(template, null, picture, null);
                }
                // Ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline below the middle, which centres the text vertically.
                float baseline = top + bubbleHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(message, bubble.left + bubbleHeight + padding, baseline, textPaint);
                // The move comes after drawing, so a gift's first frame is drawn at the right
                // edge.
                item.setLeft(item.getLeft() - item.getSpeed() * density);
                // Removed only once its right end has passed x 0.
                if (item.getLeft() + width < 0) {
                    iterator.remove();
                }
            }
            moving = !items.isEmpty();
        }
        if (moving) {
            // Frames stop when the list empties; the next addGift starts them again.
            postInvalidateOnAnimation();
        }
    }
}
