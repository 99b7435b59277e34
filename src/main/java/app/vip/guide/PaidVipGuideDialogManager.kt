/*
 * Decides when to show paid-VIP guide dialogs (short video, pass-rate report, back-to-main,
 * pending-order reminder) to users who are not paid VIP under the XIAO_CHE car style. Every dialog
 * needs a FragmentActivity whose fragment state is not yet saved, and each kind is switched by
 * PaidVipGuideRemoteUtils. Once-only and per-day limits come from TimedGate gates, EventTracker
 * flags and the SHARE_NAME preferences, which hold the pending order number and the short-video
 * opt-out. The pending-order check hands OrderSelectTask to CallalinConfig.execute, and that task
 * posts back to the main thread before showing anything.
 */
package app.vip.guide

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity

import style.CarStyleManager
import style.KemuStyleManager

import gate.TimedGate

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils2
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.SharedPrefUtils
import cn.callalin.android.synchronization.style.CarStyle

import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.OrderSelectDialog
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PaidVipBackToMainDialog
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PaidVipGuideDialog
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.ShortVideoDialog
import com.quarador.jiakao.android.practice_refactor.manager.QuestionVideoManager
import com.quarador.jiakao.android.utils.EventTracker

import app.home2.SchoolRankArguments
import app.vip.codes.PaidVipManager

import java.util.Date

import practice.CollectionUtils
import order.OrderChecker

object PaidVipGuideDialogManager {

    private var SHARE_NAME = "PaidVipGuideDialogManager.VIP"

    private var ORDER_NUMBER_KEY = "__key_order_number_to_pay_guide__"

    private var SHORT_VIDEO_NEVER_SHOW_KEY = "__key_short_video_never_show__"

    /**
     * Only types accepted by backToMain (1, 2, 3, 16) do anything; showPassRateGuide runs first,
     * and the short video for index is tried only if that guide did not show, the call is not from
     * a page and the remote switch is on.
     */
    fun showGuideDialog(context: Context?, index: Int, isFromPage: Boolean, type: Int, conciseExplain: String? = "") {
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().carStyle) {
            val vip = PaidVipManager.getInstance()
            if (vip.isPaidVip()) {
                return
            }
            if (backToMain(type)) {
                if (!showPassRateGuide(context) && !isFromPage) {
                    if (PaidVipGuideRemoteUtils.isShowShortVideoPop()) {
                        showShortVideoGuide(context, index, conciseExplain)
                    }
                }
                return
            }
        }
    }

    /**
     * 检查待支付的订单提醒
     */
    fun checkPendingOrderGuide(context: Context?) {
        // The order number comes from setOrderNumberToPay; an empty value means nothing is
        // pending, so no task runs.
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().carStyle) {
            if (!PaidVipManager.getInstance().isPaidVip()) {
                if (PaidVipGuideRemoteUtils.isVipOrderEnabled().not()) {
                    return
                }
                val order = getOrderNumberToPay()
                if (!StringUtils.isEmpty(order)) {
                    CallalinConfig.execute(OrderSelectTask(order, context))
                }
            }
        }
    }

    fun showVipGuideDialogs(context: Context?) {
        if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().carStyle) {
            if (!PaidVipManager.getInstance().isPaidVip()) {
                //未支付
                if (context === null || context !is FragmentActivity) {
                    return
                }
                // Showing a fragment dialog after the manager has saved its state throws
                // IllegalStateException, so the guide is skipped instead.
                if (context.supportFragmentManager.isStateSaved) {
                    return
                }

                // The two day-based helpers below check complementary day sets, so for any day
                // count at most one of them can return true; the second is reached only when the
                // ad popup switch is on, since && stops before it otherwise.
                if (PaidVipGuideRemoteUtils.isVipBackToMainEnabled()) {
                    if (showBackToMainGuide()) {
                        PaidVipBackToMainDialog.show(context.supportFragmentManager)
                    }
                }
                if (PaidVipGuideRemoteUtils.isAdPopupEnabled() &&
                    shouldShowBackToMainGuide()) {
                    PracticeSequenceAdDialogManager.instance.onSequenceDone(context)
                }
            }
        }
    }

    fun backToMainIfNeeded(type: Int) {
        // Type 7 also sends the broadcast, even though backToMain(7) is false.
        if (backToMain(type) || 7 == type) {
            CallalinConfig.getBroadcastManager().sendBroadcast(Intent(PracticeActions.ACTION_PRACTICE_BACK_TO_MAIN))
        }
    }

    /**
     * Returns whether the dialog was shown; the checks run from cheapest to the video lookup, and
     * the first failing one returns false.
     */
    private fun showShortVideoGuide(context: Context?, index: Int, conciseExplain: String? = ""): Boolean {
        if (context === null || context !is FragmentActivity) {
            return false
        }
        if (context.supportFragmentManager.isStateSaved) {
            return false
        }

        if (isShortVideoNeverShow()) {
            return false
        }
        // The day count must be at least 1 and is also passed on to the dialog.
        val showDays = SchoolRankArguments.getShowDays()
        if (showDays < 1) {
            return false
        }
        // This gate is only read here, never marked, and a null gate does not block the dialog.
        val gate = TimedGate.Gate.get(CallalinConfig.getContext(), "share_name_vip_guide_runner_today_never_show")
        if (gate != null && gate.isShown) {
            return false
        }
        //短视频
        val videoModel = QuestionVideoManager.getShortVideo(index)
        if (videoModel != null && StringUtils.isNotEmpty(videoModel.videoUrl)) {
            ShortVideoDialog.show(context.supportFragmentManager, videoModel, showDays, conciseExplain)
            return true
        }
        return false
    }

    /**
     * 显示一次 通过率报告引导
     * @return 是否展示了弹窗
     */
    private fun showPassRateGuide(context: Context?): Boolean {
        if (context === null || context !is FragmentActivity) {
            return false
        }
        if (context.supportFragmentManager.isStateSaved) {
            return false
        }

        val kemuStyle = KemuStyleManager.getInstance().kemuStyle
        val code = CollectionUtils.getCode(CarStyleManager.getInstance().carStyle, kemuStyle)
        if (PaidVipGuideRemoteUtils.isVipPassRateEnabled() && isPassRateType(code)) {
            // The key joins kemuStyle.value and code, so each pairing is tracked on its own; the
            // dialog shows only when getFlag returns true, then setFlag is called on that same
            // key.
            if (EventTracker.getFlag("__vip_guide_analyse_pass_rate_first_${kemuStyle.value}_$code", false)) {
                PaidVipGuideDialog.show(context.supportFragmentManager, code)
                EventTracker.setFlag("__vip_guide_analyse_pass_rate_first_${kemuStyle.value}_$code")
                return true
            }
            return false
        }
        return false
    }

    /**
     * Only codes 100 and 300 count as pass-rate types.
     */
    private fun isPassRateType(type: Int): Boolean {
        return when (type) {
            100 -> true
            300 -> true
            else -> false
        }
    }

    fun backToMain(type: Int): Boolean {
        return when (type) {
            1 -> true
            2 -> true
            3 -> true
            16 -> true
            else -> false
        }
    }

    /**
     *
     * @return 是否展示了弹窗
     */
    private fun showBackToMainGuide(): Boolean {
        // On days 1, 3, 5, 7 and 9 the first call finds the gate not yet shown, marks it and
        // returns true; later calls, other days and a null gate return false.
        return when (getDaysSinceFirstLaunch().toInt()) {
            1, 3, 5, 7, 9 -> {
                val gate = TimedGate.Gate.get(CallalinConfig.getContext(), "share_name_vip_guide_back_to_main")
                if (gate != null) {
                    if (!gate.isShown) {
                        gate.markShown()
                        return true
                    }
                    return false
                }
                false
            }
            else ->false
        }
    }

    /**
     *
     * @return 是否展示了弹窗
     */
    private fun shouldShowBackToMainGuide(): Boolean {
        // This is the complement of showBackToMainGuide: days 1, 3, 5, 7 and 9 always return
        // false, and any other day consumes the same named gate once.
        return when (getDaysSinceFirstLaunch().toInt()) {
            1, 3, 5, 7, 9 -> {
                false
            }
            else -> {
                val gate = TimedGate.Gate.get(CallalinConfig.getContext(), "share_name_vip_guide_back_to_main")
                if (gate != null) {
                    if (!gate.isShown) {
                        gate.markShown()
                        return true
                    }
                    return false
                }
                false
            }
        }
    }

    /**
     * Whole days are counted with integer division and then made one-based: a launch 36 hours ago
     * gives 1 then 2, one earlier today gives 1, and a first-launch time in the future is clamped
     * to 0 and gives 1.
     */
    private fun getDaysSinceFirstLaunch(): Long {
        var delta = Date().time - DateUtils2.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss").time
        delta = delta / 1000 / 3600 / 24
        if (delta < 0) {
            delta = 0
        }
        return ++delta
    }

    /**
     * Storing an empty string clears the pending order, which is how OrderSelectTask marks it
     * handled.
     */
    fun setOrderNumberToPay(order: String? = "") {
        SharedPrefUtils.putShareString(SHARE_NAME, ORDER_NUMBER_KEY, order)
    }

    /**
     * Returns an empty string when no order was ever stored.
     */
    private fun getOrderNumberToPay(): String {
        return SharedPrefUtils.getShareString(SHARE_NAME, ORDER_NUMBER_KEY, "")
    }

    private fun isShortVideoNeverShow(): Boolean {
        return SharedPrefUtils.getShareBoolean(SHARE_NAME, SHORT_VIDEO_NEVER_SHOW_KEY, false)
    }

    fun setShortVideoNeverShow() {
        SharedPrefUtils.putShareBoolean(SHARE_NAME, SHORT_VIDEO_NEVER_SHOW_KEY, true)
    }

    /**
     * Runs off the main thread, since OrderChecker.isOrderDone may block; a finished order is
     * cleared at once, while an unfinished one is cleared only after its dialog is posted and
     * shown, so a gone activity or saved state leaves it stored for the next check.
     */
    private class OrderSelectTask(
        private val order: String,
        private val context: Context?
    ) : Runnable {
        override fun run() {
            val checker = OrderChecker()
            try {
                if (!checker.isOrderDone(order)) {
                    // Dialogs must be shown on the main thread, so the UI work is posted there and
                    // the context is checked again when it runs.
                    MainThreadUtils.post(Runnable {
                        if (context === null || context !is FragmentActivity) {
                            return@Runnable
                        }
                        if (context.supportFragmentManager.isStateSaved) {
                            return@Runnable
                        }
                        OrderSelectDialog.factory.show(context.supportFragmentManager)
                        setOrderNumberToPay("")
                    })
                } else {
                    setOrderNumberToPay("")
                }
            } catch (e: Exception) {
                // On any exception the stored order is left as it was.
                Logger.i("PaidVipGuideDialogManager", "order select failed")
            }
        }
    }
}
