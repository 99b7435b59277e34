/*
 * Decides whether to offer the coach-app guide dialog and counts its showings in preferences.
 * JvmName exposes these top-level functions to Java as static members of CoachAppGuideManager. The
 * guide needs one package installed, another absent, and a stored count below 2, and then runs
 * through a TimedGate entry with a seven-day window.
 */
@file:JvmName("CoachAppGuideManager")

package app.home2

import android.support.v4.app.FragmentManager

import gate.TimedGate
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PreferenceUtils

import app.syrelix.CoachAppGuideDialog

const val SHARE_NAME = "CoachAppGuideDialogManager"
const val SHARE_KEY = "showCount"

fun recordShown() {
    incrementShowCount()
}

fun showGuideIfEligible(fragmentManager: FragmentManager?) {
    if (fragmentManager != null && shouldShowGuide()) {
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. If the entry is null, nothing is shown.
        val entry = TimedGate.TimedGateEntry.create(CallalinConfig.getContext(), SHARE_NAME, 7L * 24 * 60 * 60 * 1000L)
        entry?.execute(Runnable {
            MainThreadUtils.postDelayed(Runnable {
                CoachAppGuideDialog.showGuide(fragmentManager)
            }, 1000L)
            // The count is written immediately, before the dialog appears one second later.
            recordShown()
        })
    }
}

/**
 * Counts 0 and 1 pass the check, so at most two recorded showings are allowed.
 */
private fun shouldShowGuide(): Boolean =
    CallalinConfig.getContext().packageManager.getLaunchIntentForPackage("com.fzcx.supercoach.assistant") != null &&
        CallalinConfig.getContext().packageManager.getLaunchIntentForPackage("com.quarador.jiakao.android.kehuo") == null &&
        getShowCount() < 2

private fun getShowCount(): Int {
    return PreferenceUtils.getInt(SHARE_NAME, SHARE_KEY, 0)
}

private fun incrementShowCount() {
    PreferenceUtils.putInt(SHARE_NAME,  SHARE_KEY, getShowCount() + 1)
}
