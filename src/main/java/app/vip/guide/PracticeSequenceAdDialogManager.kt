/*
 * Decides whether to show an ad dialog after a sequential practice run. If it should, it loads the
 * ad on a background executor and shows the dialog on the main thread. showAdIfNeeded applies a
 * chain of guards and then hands off to LoadPracticeAdRunnable, while onSequenceDone skips all
 * guards and hands off to LoadDoneAdRunnable. Both runnables load synchronously off the main
 * thread, then post a dialog only if the context is a FragmentActivity whose state is not saved.
 * An EventTracker flag keyed by doneKey, kemu style and doneCount limits the practice dialog to
 * one successful load per count value and style.
 */
package app.vip.guide

import android.content.Context
import android.support.v4.app.FragmentActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.synchronization.style.CarStyle
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PracticeBackToMainDialog
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PracticeSequenceAdDialog
import com.quarador.jiakao.android.utils.EventTracker
import style.CarStyleManager
import style.KemuStyleManager
import app.vip.codes.PaidVipManager

/**
 * The private constructor plus the companion instance make this a single shared object, reached
 * through instance.
 */
class PracticeSequenceAdDialogManager private constructor() {

    /**
     * Only a key prefix: the full flag key appends the DB kemu style and doneCount, so each count
     * value is tracked separately per style.
     */
    private val doneKey = "__practice_sequence_done_dialog__"

    fun showAdIfNeeded(context: Context?, kemu: Int, doneCount: Int, rightCount: Int) {
        // The first three checks return early unless the car style is XIAO_CHE, the user is not a
        // paid VIP and kemu is exactly 2.
        if (CarStyle.XIAO_CHE != CarStyleManager.getInstance().getCarStyle()) {
            return
        }
        if (PaidVipManager.getInstance().isPaidVip()) {
            return
        }
        if (2 != kemu) {
            return
        }
        val style = KemuStyleManager.getInstance().getKemuStyleForDB()
        // The remote switch must be on, doneCount must be one of the accepted values and the flag
        // must be unset. For example, a doneCount of 300 returns here, while 400 passes the first
        // time and is blocked once its flag is stored.
        if (!PaidVipGuideRemoteUtils.isAdPopupEnabled() || !isKnownSubjectCode(
                doneCount
            ) || EventTracker.getBoolean(doneKey + style.getKemuStyle() + doneCount, false)
        ) {
            return
        }
        loadAdAsync(context, doneCount, rightCount)
    }

    private fun loadAdAsync(context: Context?, doneCount: Int, rightCount: Int) {
        CallalinConfig.execute(LoadPracticeAdRunnable(doneCount, context, rightCount))
    }

    /**
     * It is called with doneCount and returns true only for these five exact values, so counts
     * between them never trigger the ad.
     */
    private fun isKnownSubjectCode(code: Int): Boolean {
        return when (code) {
            200, 400, 500, 700, 1000 -> true
            else -> false
        }
    }

    /**
     * Has no guards or flag, so every call starts a new ad load.
     */
    fun onSequenceDone(context: Context?) {
        CallalinConfig.execute(LoadDoneAdRunnable(context))
    }

    private class LoadPracticeAdRunnable internal constructor(
        private val doneCount: Int,
        private val context: Context?,
        private val rightCount: Int
    ) : Runnable {

        override fun run() {
            val adOptions = AdOptions.Builder(319).build()
            try {
                // loadAdSync blocks until a result arrives, which is why this code only runs
                // through the executor.
                val adResult = AdManager.getInstance().loadAdSync(adOptions)
                if (adResult != null) {
                    // The flag is written as soon as an ad loads, before the main-thread checks.
                    // That means a context that is not a FragmentActivity, or a saved state, still
                    // uses up this count value.
                    EventTracker.putFlag(
                        PracticeSequenceAdDialogManager.instance.doneKey
                                + KemuStyleManager.getInstance()
                            .getKemuStyleForDB().getKemuStyle() + doneCount
                    )
                    MainThreadUtils.post {
                        if (context != null && context is FragmentActivity) {
                            val appCompatActivity = context
                            // Committing a fragment dialog after state is saved throws, so the
                            // dialog is silently skipped instead.
                            if (!appCompatActivity.supportFragmentManager.isStateSaved) {
                                PracticeSequenceAdDialog.show(
                                    appCompatActivity.supportFragmentManager,
                                    doneCount,
                                    rightCount,
                                    adResult
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures from loading and writing the flag only; the posted block runs
                // later, outside this try. Nothing is retried.
                Logger.i("PracticeSequenceAdDialogManager", "ad load failed")
            }
        }
    }

    private class LoadDoneAdRunnable internal constructor(private val context: Context?) :
        Runnable {

        /**
         * Same flow as the practice runnable but with its own option code, no flag and
         * PracticeBackToMainDialog as the result.
         */
        override fun run() {
            val adOptions = AdOptions.Builder(318).build()
            try {
                val adResult = AdManager.getInstance().loadAdSync(adOptions)
                if (adResult != null) {
                    MainThreadUtils.post {
                        if (context != null && context is FragmentActivity) {
                            val appCompatActivity = context
                            if (!appCompatActivity.supportFragmentManager.isStateSaved) {
                                PracticeBackToMainDialog.show(
                                    appCompatActivity.supportFragmentManager,
                                    adResult
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.i("PracticeSequenceAdDialogManager", "ad load failed")
            }
        }
    }

    companion object {
        val instance = PracticeSequenceAdDialogManager()
    }
}
