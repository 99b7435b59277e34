package com.quarador.jiakao.android.vip.practiceSchedule.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** One study-plan reminder: the time of day, the weekdays it repeats on (1 Monday … 7 Sunday) and whether it is on. */
class RemindModel(val hour: Int, val minute: Int, val weekDays: List<Int>, var enabled: Boolean) : BaseModel
