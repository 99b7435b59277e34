/*
 * Holds a button's drawable resource, color resource and spacing as a fluent value object: each
 * setter stores its argument and returns this so calls chain, and any field left unset stays 0.
 */
package app.style;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class ButtonStyle {
	/** 资源id */
	private int drawableRes;
	private int colorRes;
	private int spacing;

	public ButtonStyle() {

	}

	public int getDrawableRes() {
		return drawableRes;
	}

	public ButtonStyle setDrawableRes(@DrawableRes int drawableRes) {
		this.drawableRes = drawableRes;
		return this;
	}

	public int getColorRes() {
		return colorRes;
	}

	public ButtonStyle setColorRes(@ColorRes int colorRes) {
		this.colorRes = colorRes;
		return this;
	}

	public int getSpacing() {
		return spacing;
	}

	public ButtonStyle setSpacing(int spacing) {
		this.spacing = spacing;
		return this;
	}
}
