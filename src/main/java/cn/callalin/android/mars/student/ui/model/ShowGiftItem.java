/*
 * Holds one gift for ShowGiftView. The line, message and picture are fixed when the item is built,
 * while speed and left change as the view animates it. The view sets left on the first draw, then
 * moves it left by speed times density each frame.
 */
package cn.callalin.android.mars.student.ui.model;

import android.graphics.Bitmap;

/**
 * One gift flying across ShowGiftView: the line it flies on, its message and picture, and how many
 * dp it moves each frame. The view keeps where it has got to.
 */
public class ShowGiftItem {
    private final int line;
    private final String message;
    private final Bitmap template;
    /**
     * Defaults to 2, so a gift moves 2 dp a frame unless set otherwise; at density 3 that is 6 px.
     */
    private float speed = 2f;
    /** Left edge in pixels; NaN until the view first draws it at its right edge. */
    private float left = Float.NaN;

    public ShowGiftItem(int line, String message, Bitmap template) {
        this.line = line;
        this.message = message;
        this.template = template;
    }

    public int getLine() {
        return line;
    }

    public String getMessage() {
        return message;
    }

    public Bitmap getTemplate() {
        return template;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }
}
