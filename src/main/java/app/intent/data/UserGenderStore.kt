/*
 * Saves the gender by its enum constant name, in the same preference file IntentSettings uses, so
 * renaming a Gender constant changes what gets stored.
 */
package app.intent.data

import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.utils.PreferenceUtils

/**
 * The gender the user chose on the first-start page, kept in preferences.
 */
object UserGenderStore {
    private const val PREF_NAME = "jiakao_intent"
    private const val KEY_GENDER = "gender"

    fun setGender(gender: Gender) {
        PreferenceUtils.putString(PREF_NAME, KEY_GENDER, gender.name)
    }
}
