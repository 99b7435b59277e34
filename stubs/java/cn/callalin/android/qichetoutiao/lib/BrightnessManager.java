/* Stand-in for the news module's screen brightness reader (cn.callalin.android.qichetoutiao.lib): the system brightness setting, 0-255. */
package cn.callalin.android.qichetoutiao.lib;

import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

public final class BrightnessManager {
    private static final BrightnessManager INSTANCE = new BrightnessManager();
    private static final int DEFAULT_BRIGHTNESS = 255;

    private BrightnessManager() {
    }

    public static BrightnessManager getInstance() {
        return INSTANCE;
    }

    public int getScreenBrightness() {
        return Settings.System.getInt(CallalinConfig.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }
}
