/*
 * Stores the last name and phone in private shared preferences and writes them back into a form's
 * EditTexts. The getters return an empty string when nothing is stored. fillUserInfo uses that to
 * leave a field untouched instead of clearing what the user typed.
 */
package cn.callalin.drunkremind.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.callalin.android.core.utils.StringUtils;

/**
 * The name and phone the user last gave in a lead form, kept so the next form starts filled in.
 */
public final class ClueUtils {
    private static final String PREFS = "optimus__clue_user";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PHONE = "user_phone";

    private ClueUtils() {
    }

    public static void saveUserInfo(Context context, String name, String phone) {
        // Both values go into one edit, so they are applied together.
        prefs(context).edit().putString(KEY_NAME, name).putString(KEY_PHONE, phone).apply();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static String getUserPhone(Context context) {
        return prefs(context).getString(KEY_PHONE, "");
    }

    /** Puts the kept name and phone into the fields; a field stays as it is where nothing is kept. */
    public static void fillUserInfo(Context context, EditText nameEdit, EditText phoneEdit) {
        String name = getUserName(context);
        String phone = getUserPhone(context);
        if (StringUtils.isNotEmpty(name)) {
            nameEdit.setText(name);
        }
        if (StringUtils.isNotEmpty(phone)) {
            phoneEdit.setText(phone);
        }
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so callers with any context reach the same preferences.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
