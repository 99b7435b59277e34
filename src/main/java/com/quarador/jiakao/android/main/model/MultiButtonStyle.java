/*
 * Carries three sizing values for a button row's images and titles, all fixed at construction and
 * only read afterwards.
 */
package com.quarador.jiakao.android.main.model;

/** How the buttons of a button row are drawn: picture size in pixels, word size in sp. */
public class MultiButtonStyle {
    /**
     * Nothing here checks these sizes, so zero or negative values reach the view as given.
     */
    private final int itemButtonImageWidth;
    private final int itemButtonImageHeight;
    /**
     * A float, so fractional sizes such as 12.5 sp can be passed.
     */
    private final float itemButtonTextSize;

    public MultiButtonStyle(int itemButtonImageWidth, int itemButtonImageHeight, float itemButtonTextSize) {
        this.itemButtonImageWidth = itemButtonImageWidth;
        this.itemButtonImageHeight = itemButtonImageHeight;
        this.itemButtonTextSize = itemButtonTextSize;
    }

    public int getItemButtonImageWidth() {
        return itemButtonImageWidth;
    }

    public int getItemButtonImageHeight() {
        return itemButtonImageHeight;
    }

    public float getItemButtonTextSize() {
        return itemButtonTextSize;
    }
}
