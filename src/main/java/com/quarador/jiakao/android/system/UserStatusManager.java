/*
 * Stores one boolean in the jiakao_user_status preferences through PreferenceUtils; only false is
 * ever written here, and reads default to true.
 */
package com.quarador.jiakao.android.system;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * The user's sign-up status from the first-start questions, kept in preferences.
 */
public class UserStatusManager {
    private static final String PREF_NAME = "jiakao_user_status";
    private static final String KEY_SIGNED_UP = "signed_up";

    /** The user said they have not signed up at a school yet. */
    public void markNotSignedUp() {
        PreferenceUtils.putBoolean(PREF_NAME, KEY_SIGNED_UP, false);
    }

    /** Whether markNotSignedUp was called (the first-start page's 跳过 or 未报名). */
    public boolean isMarkedNotSignedUp() {
        // An unset key reads as true, so this returns false until markNotSignedUp has run, and
        // true from then on, since nothing here writes true back.
        return !PreferenceUtils.getBoolean(PREF_NAME, KEY_SIGNED_UP, true);
    }
}
