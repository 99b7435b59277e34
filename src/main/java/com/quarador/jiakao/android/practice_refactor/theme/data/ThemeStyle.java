/*
 * Two looks, each carrying a flag that isNight reports; the flag is true only for NIGHT_STYLE.
 */
package com.quarador.jiakao.android.practice_refactor.theme.data;

/** The practice pages' day or night look. */
public enum ThemeStyle {
    DAY_STYLE(false),
    NIGHT_STYLE(true);

    private final boolean night;

    ThemeStyle(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }
}
