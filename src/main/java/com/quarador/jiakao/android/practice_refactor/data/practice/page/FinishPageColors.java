/*
 * Carries the nine colours of the finish page's look as one immutable value, so a caller chooses a
 * look once and reads each colour from it. Everything is fixed in the constructor and returned
 * unchanged by the getters.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice.page;

/** The finish page's colours in one look. */
public class FinishPageColors {
    /**
     * Named as a resource, unlike the other fields, which are named as colours.
     */
    private final int backgroundRes;
    private final int titleTextColor;
    private final int subTitleTextColor;
    private final int textColor;
    private final int subTextColor;
    private final int lineColor;
    /**
     * The main and sub split lines get separate colours, so two divider weights can differ within
     * one look.
     */
    private final int mainSplitLineColor;
    private final int subSplitLineColor;
    private final int imageFilterColor;

    /**
     * Nine int parameters of one type: the compiler cannot catch two swapped arguments, so callers
     * must keep exactly this order.
     */
    public FinishPageColors(int backgroundRes, int titleTextColor, int subTitleTextColor, int textColor, int subTextColor,
                            int lineColor, int mainSplitLineColor, int subSplitLineColor, int imageFilterColor) {
        this.backgroundRes = backgroundRes;
        this.titleTextColor = titleTextColor;
        this.subTitleTextColor = subTitleTextColor;
        this.textColor = textColor;
        this.subTextColor = subTextColor;
        this.lineColor = lineColor;
        this.mainSplitLineColor = mainSplitLineColor;
        this.subSplitLineColor = subSplitLineColor;
        this.imageFilterColor = imageFilterColor;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getSubTitleTextColor() {
        return subTitleTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getMainSplitLineColor() {
        return mainSplitLineColor;
    }

    public int getSubSplitLineColor() {
        return subSplitLineColor;
    }

    /** 0 for no tint. */
    public int getImageFilterColor() {
        return imageFilterColor;
    }
}
