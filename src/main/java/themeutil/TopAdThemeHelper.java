/*
 * Builds a new TopAdColors on each call from the look's isNight flag. Callers get a fresh pair of
 * colour ints every time, and the day and night values are kept only here.
 */
package themeutil;

import com.quarador.jiakao.android.practice_refactor.data.practice.TopAdColors;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

/** The practice page's top ad colours for each look: at night its image is dimmed on a dark frame. */
public final class TopAdThemeHelper {
    private TopAdThemeHelper() {
    }

    public static TopAdColors getTopAdColors(ThemeStyle themeStyle) {
        if (themeStyle.isNight()) {
            return new TopAdColors(0x66000000, 0xFF1E1E1E);
        }
        return new TopAdColors(0, 0xFFFFFFFF);
    }
}
