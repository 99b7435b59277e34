/*
 * Extends ButtonStyle with a text color given as a packed color value rather than a resource id,
 * plus shadow and corner drawable resources. Its setters return ColorButtonStyle, so a chain keeps
 * access to them, while an inherited setter returns ButtonStyle and ends that access without a
 * cast.
 */
package app.style;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public class ColorButtonStyle extends ButtonStyle{
    private int textColor;
    /** 资源id */
    private int shadowRes;
    private int cornerRes;

    public ColorButtonStyle() {
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public ColorButtonStyle setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getCornerRes() {
        return cornerRes;
    }

    public ColorButtonStyle setCornerRes(@DrawableRes int cornerRes) {
        this.cornerRes = cornerRes;
        return this;
    }

    public int getShadowRes() {
        return shadowRes;
    }

    public ColorButtonStyle setShadowRes(@DrawableRes int shadowRes) {
        this.shadowRes = shadowRes;
        return this;
    }
}
