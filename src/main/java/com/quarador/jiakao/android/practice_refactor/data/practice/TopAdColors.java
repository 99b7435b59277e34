/*
 * Immutable pair of colour ints for the practice page's top ad, set once through the constructor
 * and read back through two getters.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice;

/** The practice page's top ad colours in one look: its image's filter (0 for none) and its frame. */
public class TopAdColors {
    private final int imageFilterColor;
    private final int frameBackgroundColor;

    /**
     * Values are stored as given, with no range check.
     */
    public TopAdColors(int imageFilterColor, int frameBackgroundColor) {
        this.imageFilterColor = imageFilterColor;
        this.frameBackgroundColor = frameBackgroundColor;
    }

    public int getImageFilterColor() {
        return imageFilterColor;
    }

    public int getFrameBackgroundColor() {
        return frameBackgroundColor;
    }
}
