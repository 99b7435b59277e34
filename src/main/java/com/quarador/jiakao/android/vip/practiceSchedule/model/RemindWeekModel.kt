/*
 * Pairs a weekday number with its picked state. nameOf maps 1 to 周一 through 7 to 周日, and any other
 * number throws ArrayIndexOutOfBoundsException.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** A weekday (1 Monday … 7 Sunday) of the reminder's repeat picker, and whether it is picked. */
class RemindWeekModel(val day: Int, var selected: Boolean) : BaseModel {

    companion object {
        private val NAMES = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

        fun nameOf(day: Int): String = NAMES[day - 1]
    }
}
