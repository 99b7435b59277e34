/*
 * Reads and writes the chosen car style as its string code in the jiakao_style preferences. Every
 * get parses the stored code again, so a set shows on the next get.
 */
package style;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;

/**
 * The car style (小车, 客车, ...) the user learns for, kept in preferences; 小车 until chosen.
 */
public final class CarStyleManager {
    private static final String PREF_NAME = "jiakao_style";
    private static final String KEY_CAR = "car_style";
    private static final CarStyleManager INSTANCE = new CarStyleManager();

    private CarStyleManager() {
    }

    public static CarStyleManager getInstance() {
        return INSTANCE;
    }

    public CarStyle getCarStyle() {
        // With nothing stored, the default is XIAO_CHE's own code, which parseCarStyle turns back
        // into a CarStyle.
        return CarStyle.parseCarStyle(PreferenceUtils.getString(PREF_NAME, KEY_CAR, CarStyle.XIAO_CHE.getCarStyle()));
    }

    public void setCarStyle(CarStyle carStyle) {
        PreferenceUtils.putString(PREF_NAME, KEY_CAR, carStyle.getCarStyle());
    }

}
