/*
 * Binds the student to a coach. bindCoach runs the bind request through AsyncTaskRunner. On an
 * accepted answer it stores the coach id, broadcasts the binding change, records statistics, tells
 * the UI and adds a points event. The UI hears only through the BindCoachUI passed in, which the
 * presenter holds for its whole life.
 */
package app.zalronex

import android.content.Intent
import cn.callalin.android.core.api.ApiResponse
import app.booking.EventStatistics
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.manager.eo.OperateAction
import cn.callalin.android.mars.student.refactor.common.manager.BindCoachSourceManager
import coachapi.CoachStudentBindCoachApi
import coachstore.CoachIdStore
import java.util.HashMap

class BindCoachPresenter (val bindCoachUI: BindCoachUI) {

    /**
     * A null result, or one without studentCoach, is dropped: nothing is stored, broadcast or
     * reported to the UI. A failed request is reported through onBindError.
     */
    fun bindCoach(studentName: String, coachName: String, phone: String) {
        AsyncTaskRunner.execute(object : ApiCallback<CoachStudentBindResult>() {
            override fun request(): CoachStudentBindResult {
                return CoachStudentBindCoachApi(studentName, coachName, phone).request()
            }

            override fun onSuccess(result: CoachStudentBindResult?) {
                if (result?.studentCoach != null) {
                    // The coach id is stored for every accepted result, but only status 0 and 1
                    // send a broadcast.
                    CoachIdStore.saveCoachId(result.studentCoach.getId())
                    // status 0 is a new binding, status 1 a changed one
                    if (result.status == 0) {
                        sendBindChangedBroadcast(OperateAction.ADD, result.studentCoach.getId())
                    } else if (result.status == 1) {
                        sendBindChangedBroadcast(OperateAction.UPDATE, result.studentCoach.getId())
                    }
                    // The source that led to the bind is recorded under "str1" together with the
                    // common statistics fields.
                    val map = HashMap<String, Any>()
                    map.put("str1", BindCoachSourceManager.getInstance().getSource())
                    EventStatistics.recordEventWithCommon("jiaxiao201605", "绑定教练-成功", map)
                    // The coach id is saved and the change broadcast before onBindResult runs, and
                    // the points event is added after it.
                    bindCoachUI.onBindResult(result)
                    // A points event named "bdjlsjf" is added for every accepted bind, also when
                    // status is neither 0 nor 1.
                    val event = JifenEvent()
                    event.eventName = "bdjlsjf"
                    JifenManager.getInstance().addEvent(event)
                }
            }

            // Server error answers and thrown exceptions both end in the same onBindError. The
            // code, message and exception are dropped, so the UI cannot tell them apart.
            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                bindCoachUI.onBindError()
            }

            override fun onException(exception: Exception?) {
                bindCoachUI.onBindError()
            }
        })
    }

    /**
     * Receivers get the action under "op" and the bound coach id under "student_coach_id".
     */
    private fun sendBindChangedBroadcast(action: OperateAction, id: Long) {
        // The action string and the extra keys below are what receivers match on. Changing any of
        // them cuts those receivers off without an error.
        val intent = Intent("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED")
        intent.putExtra("op", action)
        intent.putExtra("student_coach_id", id)
        CallalinConfig.getContext().sendBroadcast(intent)
    }
}
