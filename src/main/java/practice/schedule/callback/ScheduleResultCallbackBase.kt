/*
 * Folds the four plan events into one abstract onResult that receives the plan data, and turns a
 * cleared result into onResult(null). onNoResult is left to concrete subclasses.
 */
package practice.schedule.callback

import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData

abstract class ScheduleResultCallbackBase: ScheduleResultCallback  {

    override fun onPlanUpdated( taskData: ScheduleResultData) {
        onResult(taskData)
    }

    override fun onPlanExpired( taskData: ScheduleResultData) {
        onResult(taskData)
    }

    override fun onPlanCompleted( taskData: ScheduleResultData) {
        onResult(taskData)
    }

    override fun onPlanReset( taskData: ScheduleResultData) {
        onResult(taskData)
    }

    override fun onResultCleared() {
        onResult(null)
    }

    /**
     * Receives the plan for updated, expired, completed and reset events, and null when the result
     * was cleared.
     */
    abstract fun onResult( data: ScheduleResultData?)

}
