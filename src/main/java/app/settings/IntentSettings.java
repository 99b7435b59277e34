/*
 * An eager singleton over the jiakao_intent preferences, which UserGenderStore also writes under
 * its own key. setCarStatus stores the int, and getCarStatus reads it back.
 */
package app.settings;

import app.intent.page.SelectIntentCodes;
import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * 学车意向：the car status the user chose on the first-start page (SelectIntentCodes), kept in preferences.
 */
public final class IntentSettings {
    private static final String PREF_NAME = "jiakao_intent";
    private static final String KEY_CAR_STATUS = "car_status";
    private static final IntentSettings INSTANCE = new IntentSettings();

    private IntentSettings() {
    }

    public static IntentSettings getInstance() {
        return INSTANCE;
    }

    public void setCarStatus(int carStatus) {
        // The int is stored as given; nothing here checks it against the SelectIntentCodes values.
        PreferenceUtils.putInt(PREF_NAME, KEY_CAR_STATUS, carStatus);
    }

    /** SelectIntentCodes.NO_SELECTION until the page's 下一步 kept a choice. */
    public int getCarStatus() {
        return PreferenceUtils.getInt(PREF_NAME, KEY_CAR_STATUS, SelectIntentCodes.NO_SELECTION);
    }
}
