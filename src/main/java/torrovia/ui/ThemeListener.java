/*
 * Registered with themecontrol.ThemeManager, which keeps each listener at most once.
 */
package torrovia.ui;

import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;

/** A practice page part that repaints itself in a new look. */
public interface ThemeListener {
    void applyTheme(ThemeStyle themeStyle);
}
