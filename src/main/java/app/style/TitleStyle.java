/*
 * Extends ButtonStyle with a border drawable resource and a title text color given as a packed
 * color value, not a resource id; each setter returns this for chaining, and unset fields stay 0.
 */
package app.style;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public class TitleStyle extends ButtonStyle {
    private int borderRes;
    /** 文字颜色 */
    private int titleTextColor;

    public TitleStyle() {
    }

    public int getBorderRes() {
        return borderRes;
    }

    public TitleStyle setBorderRes(@DrawableRes int borderRes) {
        this.borderRes = borderRes;
        return this;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public TitleStyle setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }
}
