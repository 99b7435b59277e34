/*
 * Chooses the finish page's colour set by isNight. Each set is a background colour resource
 * followed by eight colour ints, in the order FinishPageColors takes them. A new object is built
 * on every call. The day set ends with 0 where the night set has a colour.
 */
package themeutil;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.FinishPageColors;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

/** The practice pages' colours for each look. */
public final class ThemeResourceUtil {
    private ThemeResourceUtil() {
    }

    public static FinishPageColors getFinishPageColors(ThemeStyle themeStyle) {
        if (themeStyle.isNight()) {
            return new FinishPageColors(R.color.practice_finish_night_background, 0xFFB0B0B0, 0xFF808080, 0xFFB0B0B0,
                    0xFF707070, 0xFF3A3A3A, 0xFF2A2A2A, 0xFF333333, 0xFF808080);
        }
        return new FinishPageColors(R.color.practice_finish_day_background, 0xFF333333, 0xFF999999, 0xFF333333,
                0xFF999999, 0xFFE5E5E5, 0xFFF0F0F0, 0xFFEEEEEE, 0);
    }
}
