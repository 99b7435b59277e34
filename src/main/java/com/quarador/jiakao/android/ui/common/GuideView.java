/*
 * Paints a translucent black layer over the activity's whole window, clears a circle or rectangle
 * over the anchor, then draws the optional bitmap just above that hole. show records where the
 * anchor is and attaches this view to the decor view. onDraw reads type, bg and that stored hole
 * on every pass. The setters do not redraw, so their values take effect on the next draw, normally
 * the first one after show.
 */
package com.quarador.jiakao.android.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dimmed overlay over the whole window that leaves an anchor view clear (type 0 a round, type 1 a rectangular
 * hole), with an optional picture beside it; a tap removes it.
 */
public class GuideView extends FrameLayout {
    private final Paint dimPaint = new Paint();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private int type;
    private Bitmap bg;

    public GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw while this flag is set, and all of the overlay is painted there.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only this
        // view's pixels and the window content shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(0x99000000);
        clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        // Setting a click listener also makes the view clickable, so it swallows every touch on
        // the window until a tap removes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBg(Bitmap bg) {
        this.bg = bg;
    }

    /** Covers the activity's window, the hole over the anchor's place on screen. */
    public void show(Activity activity, View anchor, String text) {
        if (activity == null || anchor == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect rect = new Rect();
        // The rectangle is in root-view coordinates, which match this overlay's because it fills
        // the decor view from its origin.
        anchor.getGlobalVisibleRect(rect);
        hole.set(rect);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Removing only while attached means a second dismiss, or one before show, does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (type == 0) {
            // The radius is half the longer side: a 200×80 anchor gets a circle of radius 100
            // around its centre.
            canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clearPaint);
        } else {
            canvas.drawRect(hole, clearPaint);
        }
        if (bg != null) {
            // The bitmap's bottom rests on the hole's top edge, clamped to the window top. A hole
            // top of 50 and a bitmap 120 high give y 0.
            canvas.drawBitmap(bg, hole.left, Math.max(0, hole.top - bg.getHeight()), null);
        }
    }
}
