package permission.helper

import cn.callalin.android.core.utils.PreferenceUtils

/**
 * Διαχείριση ρυθμίσεων για υπενθύμιση Δικαιωμάτων
 */
object PermissionRemindPrefs {

    private val PREFS_NAME = "_jiakao_permission_"
    private val KEY_REMIND = "permission_remind"

    val prefsName: String
        get() = PREFS_NAME

    fun disableRemind() {
        PreferenceUtils.putBoolean(PREFS_NAME, KEY_REMIND, false)
    }

    /**
     * Έλεγχος αν απαιτείται να γίνει υπενθύμιση Δικαιωμάτων
     */
    @JvmStatic
    fun shouldRemind(): Boolean {
        // Defaults to true, so reminders stay on until disableRemind() stores false; nothing here
        // sets it back.
        return PreferenceUtils.getBoolean(PREFS_NAME, KEY_REMIND, true)
    }

}
