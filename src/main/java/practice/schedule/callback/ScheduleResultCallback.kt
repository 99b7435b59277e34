/*
 * Declares the callbacks a plan-result source calls when the study plan is updated, completed,
 * reset or expired, when the result is cleared, or when no plan was obtained.
 */
package practice.schedule.callback

import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData

interface ScheduleResultCallback {

    fun onPlanUpdated( data: ScheduleResultData)

    /**
     * 计划已完成
     */
    fun onPlanCompleted( data: ScheduleResultData)

    /**
     * 计划已重置
     */
    fun onPlanReset( data: ScheduleResultData)

    /**
     * 计划已过期
     */
    fun onPlanExpired( data: ScheduleResultData)

    /**
     * 计划已清除
     */
    fun onResultCleared()

    /**
     * 没有获取到计划
     */
    fun onNoResult()

}
