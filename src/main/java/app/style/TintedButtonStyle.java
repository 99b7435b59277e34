/*
 * Extends ButtonStyle with background, icon and border drawable resources and a ColorStateList
 * tint that maps view states to colors. The int fields stay 0 and the tint stays null until set,
 * and setters return TintedButtonStyle for chaining while inherited setters return the base type.
 */
package app.style;

import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;

public class TintedButtonStyle extends ButtonStyle{

	/** 资源id（背景资源） */
	private int backgroundRes;
	/** 资源id（前景资源） */
	private int iconRes;
	/** Tint list（包含不同的状态颜色） */
	private ColorStateList tintList;
	private int borderRes;

	public TintedButtonStyle() {
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public TintedButtonStyle setBackgroundRes(@DrawableRes int backgroundRes) {
		this.backgroundRes = backgroundRes;
		return this;
	}

	public int getIconRes() {
		return iconRes;
	}

	public TintedButtonStyle setIconRes(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public ColorStateList getTintList() {
		return tintList;
	}

	public TintedButtonStyle setTintList(ColorStateList tintList) {
		this.tintList = tintList;
		return this;
	}

	public int getBorderRes() {
		return borderRes;
	}

	public TintedButtonStyle setBorderRes(@DrawableRes int borderRes) {
		this.borderRes = borderRes;
		return this;
	}
}
