/*
 * Singleton holding the practice look and the ThemeListeners that follow it. The look starts as
 * DAY_STYLE. The listener list is a plain ArrayList without locking, so the code does not guard
 * against calls from different threads.
 */
package themecontrol;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

import torrovia.ui.ThemeListener;

/** The practice pages' current look (day unless changed) and the parts that follow it. */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private final List<ThemeListener> listeners = new ArrayList<>();
    private ThemeStyle themeStyle = ThemeStyle.DAY_STYLE;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public ThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void addThemeListener(ThemeListener listener) {
        // The contains check, which uses equals, keeps a listener from being registered twice. A
        // single removeThemeListener call therefore always unregisters it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeThemeListener(ThemeListener listener) {
        listeners.remove(listener);
    }
}
