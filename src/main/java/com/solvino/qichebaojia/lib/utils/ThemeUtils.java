/*
 * Implements night mode as a translucent black overlay view added to the activity's decor view and
 * tagged with a fixed id, so it can be found and removed later. change2NightMode adds the overlay
 * at most once per decor view, darker as screen brightness rises; changeToDayMode removes it. The
 * night flag itself is stored separately in preferences.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.BrightnessManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.event.Event;

public class ThemeUtils {
    private final static String PREF_KEY_NIGHT_THEME = "night_theme";

    private static final float NIGHT_MODE_ALPHA = 200;

    public static void changeToDayMode(Activity activity){
        View view = activity.getWindow().getDecorView().findViewById(R.id.mcbd__night_theme_view);
        if (view != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(view);
        }
    }


    public static void change2NightMode(Activity activity){
        // The id lookup stops repeated calls from stacking overlays.
        if (activity != null && !activity.isFinishing()
                && activity.getWindow() != null && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().findViewById(R.id.mcbd__night_theme_view) == null
                ) {
            View view = new View(activity);
            view.setFocusable(false);
            int alpha;
            int currentScreenBrightness = BrightnessManager.getInstance().getScreenBrightness();
            // Alpha scales linearly with brightness on a 0–255 scale: 255 gives 200, and 128 gives
            // 200*128/255 ≈ 100.4, truncated to 100.
            alpha = (int) (NIGHT_MODE_ALPHA * currentScreenBrightness / 255);
            view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            view.setId(R.id.mcbd__night_theme_view);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        }
    }

    public static boolean isNightTheme(){
        return PreferenceUtils.getBoolean(PREF_KEY_NIGHT_THEME, false);
    }

    public static void setNightTheme(boolean isNight){
        PreferenceUtils.putBoolean(PREF_KEY_NIGHT_THEME, isNight);
    }

    public static class ChangeThemeEvent extends Event {}
}
