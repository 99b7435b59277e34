/*
 * Picks bottom tab icons and the tab text color from the current time, using two fixed windows
 * that switch to themed drawables: a new-year window and an activity window. getNormalIcon and
 * getSelectedIcon route each ViewType to a per-tab helper along with the selected flag. In each
 * helper the new-year window takes priority over the activity window, and unselected icons change
 * only during new year. getTabColor reacts only to the activity window, and only when the tab is
 * selected.
 */
package app.home2

import android.graphics.Color

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.view.BottomTabView.ViewType

import java.util.Calendar

object BottomTabIconHelper {

    /**
     * The when is exhaustive over ViewType without an else, so a new tab type will not compile
     * until it gets a branch here and in getSelectedIcon.
     */
    fun getNormalIcon(viewType: ViewType): Int {
        return when (viewType) {
            ViewType.BAO_MING -> getBaoMingIcon(false)
            ViewType.JIA_KAO -> getJiaKaoIcon(false)
            ViewType.DISCOVERY -> this.getDiscoveryIcon(false)
            ViewType.MAI_CHE -> this.getMaiCheIcon(false)
            ViewType.MY -> getMyIcon(false)
        }
    }

    fun getSelectedIcon(viewType: ViewType): Int {
        return when (viewType) {
            ViewType.BAO_MING -> this.getBaoMingIcon(true)
            ViewType.JIA_KAO -> this.getJiaKaoIcon(true)
            ViewType.DISCOVERY -> this.getDiscoveryIcon(true)
            ViewType.MAI_CHE -> this.getMaiCheIcon(true)
            ViewType.MY -> this.getMyIcon(true)
        }
    }

    /**
     * Unselected text stays grey in every period. Selected text is purple during the activity
     * window and blue otherwise, with no new-year case.
     */
    fun getTabColor(isSelected: Boolean): Int {
        return if (isSelected) {
            return if (isActivityPeriod()) {
                Color.parseColor("#9658FD")
            } else {
                Color.parseColor("#1dacf9")
            }
        } else {
            Color.parseColor("#787879")
        }
    }

    /**
     * Each of the five per-tab helpers repeats this same order of checks, so changing the priority
     * means making the same edit in all of them.
     */
    private fun getBaoMingIcon(isSelected: Boolean): Int {
        if (isSelected) {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_baoming_yuandan_p
                isActivityPeriod() -> R.drawable.jiakao_main_foot_jiaxiao_activity
                else -> R.drawable.jiakao_main_foot_jiaxiao
            }
        } else {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_baoming_yuandan_n
                else -> R.drawable.jiakao_ic_foot_baoming_n
            }
        }
    }

    private fun getJiaKaoIcon(isSelected: Boolean): Int {
        if (isSelected) {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_jiakao_yuandan_p
                isActivityPeriod() -> R.drawable.jiakao_mian_foot_jiakao_activity_p
                else -> R.drawable.jiakao_ic_foot_jiakaobaodian_select
            }
        } else {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_jiakao_yuandan_n
                else -> R.drawable.jiakao_ic_foot_jiakao_n
            }
        }
    }

    private fun getDiscoveryIcon(isSelected: Boolean): Int {
        if (isSelected) {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_faxian_yuandan_p
                isActivityPeriod() -> R.drawable.jiakao_mian_foot_faxian_activity_p
                else -> R.drawable.jiakao_ic_foot_faxian_s
            }
        } else {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_faxian_yuandan_n
                else -> R.drawable.jiakao_ic_foot_faxian_n
            }
        }
    }

    private fun getMaiCheIcon(isSelected: Boolean): Int {
        if (isSelected) {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_maiche_yuandan_p
                isActivityPeriod() -> R.drawable.jiakao_mian_foot_maiche_activity_p
                else -> R.drawable.jiakao__ic_main_foot_maiche_3
            }
        } else {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_maiche_yuandan_n
                else -> R.drawable.jiakao_ic_foot_maiche_n
            }
        }
    }

    private fun getMyIcon(isSelected: Boolean): Int {
        if (isSelected) {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_wode_yuandan_p
                isActivityPeriod() -> R.drawable.jiakao_mian_foot_wode_activity_p
                else -> R.drawable.jk_ic_foot_wode_s
            }
        } else {
            return when {
                isNewYearPeriod() -> R.drawable.jiakao_mian_foot_wode_yuandan_n
                else -> R.drawable.jk_ic_foot_wode_n
            }
        }
    }


    /**
     * The bounds come from Calendar in the device's default time zone. Months are zero-based, so
     * month 1 is February. Both ends are inclusive, so the exact end instant still counts.
     */
    private fun isNewYearPeriod(): Boolean {
        // 20180214 00:00 到 20180224 00:00
        val beginTime = Calendar.getInstance().apply { set(2018, 1, 14, 0, 0, 0) }
        val endTime = Calendar.getInstance().apply { set(2018, 1, 24, 0, 0, 0) }

        val start = beginTime.timeInMillis
        val end = endTime.timeInMillis
        // The clock is read on every call, so each result reflects the time of that call rather
        // than a cached value.
        val now = System.currentTimeMillis()
        return start <= now && end >= now
    }

    /**
     * Uses the same inclusive check as isNewYearPeriod. Here month 8 is September, and the window
     * opens at 10:00 rather than at midnight.
     */
    private fun isActivityPeriod(): Boolean {
        // 20180909 10:00 到 20180916 00:00 底部tab
        val beginTime = Calendar.getInstance().apply { set(2018, 8, 9, 10, 0, 0) }
        val endTime = Calendar.getInstance().apply { set(2018, 8, 16, 0, 0, 0) }
        val start = beginTime.timeInMillis
        val end = endTime.timeInMillis
        val now = System.currentTimeMillis()
        return start <= now && end >= now
    }

    /**
     * Public negation of the private new-year check, for callers outside this object.
     */
    fun isNotNewYearPeriod(): Boolean {
        return !isNewYearPeriod()
    }
}
