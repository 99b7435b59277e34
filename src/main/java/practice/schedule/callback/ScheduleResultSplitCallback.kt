/*
 * Sorts the plan events into two outcomes. Expired and completed plans go to onResultSuccess with
 * non-null data. Updated and reset plans go to onResultFailure with their data. A missing or
 * cleared result goes to onResultFailure with null.
 */
package practice.schedule.callback

import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData

abstract class ScheduleResultSplitCallback: ScheduleResultCallback {

    override fun onNoResult() {
        onResultFailure(null)
    }

    override fun onPlanUpdated( taskData: ScheduleResultData) {
        onResultFailure(taskData)
    }

    override fun onPlanExpired( taskData: ScheduleResultData) {
        onResultSuccess(taskData)
    }

    override fun onPlanCompleted( taskData: ScheduleResultData) {
        onResultSuccess(taskData)
    }

    override fun onPlanReset( taskData: ScheduleResultData) {
        onResultFailure(taskData)
    }

    override fun onResultCleared() {
        onResultFailure(null)
    }

    /**
     * Only ever called with data, so implementations need no null check here.
     */
    abstract fun onResultSuccess( data: ScheduleResultData)

    /**
     * The data is null for onNoResult and onResultCleared, and the plan otherwise.
     */
    abstract fun onResultFailure( data: ScheduleResultData?)

}
