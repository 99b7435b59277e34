/*
 * Decides when to show the difficult-question share dialog, only for the small-car style and at
 * most once per kemu style as stored in shared preferences. checkAndShowDialog shows it at once if
 * the force flag is set, then on a background task loads a target done count into
 * lastShownDoneCount. onDoneCountChanged later shows the dialog when the done count hits that
 * target, and showDialog resets the target to -1.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.SharedPrefUtils
import cn.callalin.android.synchronization.style.CarStyle

import style.CarStyleManager
import style.KemuStyleManager

import app.exam.dialog.DifficultShareDialog
import practice.api.PracticeDifficultShareRuleApi

/**
 * 练习。难题攻克分享弹窗
 */

object PracticeDifficultManager {
    private var SHARE_NAME = "PracticeDifficultShareManager.share"
    private var SHOW_DIALOG_KEY = "__show_practice_difficult_dialog__"
    private var FORCE_SHOW_DIALOG_KEY = "__show_practice_difficult_force_show_dialog__"
    /**
     * Target done count; only a positive value can trigger the dialog in onDoneCountChanged.
     */
    private var lastShownDoneCount: Int = 0


    fun checkAndShowDialog() {
        if (shouldSkipDialog()) {
            lastShownDoneCount = -1
            return
        }

        if (isForceShowDialog()) {
            showDialog()
        }

        // Runs even after a forced show, so the -1 set by showDialog is replaced by the loaded
        // count once the task finishes.
        CallalinConfig.execute(DifficultRefreshTask())
    }

    fun onDoneCountChanged(doneCount: Int) {
        if (shouldSkipDialog()) {
            return
        }

        // Example: with target 20 the dialog shows only when doneCount is exactly 20, not 21; in
        // debug config it shows on every call.
        if ((lastShownDoneCount > 0 && doneCount == lastShownDoneCount) || CallalinConfig.isDebug()) {
            showDialog()
        }
    }

    private class DifficultRefreshTask : Runnable {
        override fun run() {
            val practiceRuleApi = PracticeDifficultShareRuleApi()
            lastShownDoneCount = practiceRuleApi.getPracticeCount(KemuStyleManager.getInstance().kemuStyleForDB)
        }
    }

    private fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity()
        if (activity != null && activity is CallalinActivity) {
            // When state is already saved nothing is shown and lastShownDoneCount keeps its
            // target, so a later matching count can try again.
            if (!activity.supportFragmentManager.isStateSaved) {
                DifficultShareDialog.show(activity.supportFragmentManager)
                lastShownDoneCount = -1
            }
        }
    }

    private fun shouldSkipDialog(): Boolean {
        return CarStyleManager.getInstance().carStyle != CarStyle.XIAO_CHE || isDialogShown()
    }

    fun markDialogShown() {
        // Keys carry the current kemu style suffix, so shown and force flags are kept per kemu
        // style; marking shown also clears the force flag.
        SharedPrefUtils.putBoolean(SHARE_NAME, SHOW_DIALOG_KEY + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), true)
        setForceShowDialog(false)
    }

    private fun isDialogShown(): Boolean {
        return SharedPrefUtils.getBoolean(SHARE_NAME, SHOW_DIALOG_KEY + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), false)
    }

    private fun isForceShowDialog(): Boolean {
        return SharedPrefUtils.getBoolean(SHARE_NAME, FORCE_SHOW_DIALOG_KEY + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), false)
    }

    fun setForceShowDialog(value: Boolean) {
        SharedPrefUtils.putBoolean(SHARE_NAME, FORCE_SHOW_DIALOG_KEY + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), value)
    }
}
