/*
 * Stores the account gender in the shared "jiakao_style" preferences file under its enum constant
 * name. A null gender writes a null string.
 */
package style;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * The user's gender from the account profile, kept for the pages that address the user.
 */
public final class GenderManager {
    private static final String PREF_NAME = "jiakao_style";
    private static final String KEY_GENDER = "gender";

    private GenderManager() {
    }

    public static void saveGender(Gender gender) {
        PreferenceUtils.putString(PREF_NAME, KEY_GENDER, gender == null ? null : gender.name());
    }
}
