/*
 * Keeps one process-wide copy of the signed-in student's coaches and passes each load result to
 * the registered listeners. loadMyCoach hands a request to the task runner. A result lands in
 * myCoach and reaches every listener, while an error or exception reaches listeners as null.
 */
package cn.callalin.android.mars.student.refactor.business.my.manager

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.mars.core.api.BaseApi
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import mycoach.CoachListener
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * The signed-in student's coaches, loaded from the server and kept; listeners are told after each
 * load. Signed out there are none.
 */
object MyCoachManager {

    /**
     * Written only by onSuccess, so an error or exception leaves the previous value in place even
     * though listeners receive null.
     */
    var myCoach: MyCoachEntity? = null
        private set

    private val listeners = ArrayList<CoachListener>()

    fun loadMyCoach() {
        AsyncTaskRunner.execute(object : ApiCallback<MyCoachEntity?>() {
            override fun request(): MyCoachEntity? {
                // Skips the network entirely when signed out and returns null instead.
                if (!AccountManager.getInstance().isLogin) {
                    return null
                }
                return MyCoachApi().fetchMyCoach()
            }

            override fun onSuccess(data: MyCoachEntity?) {
                myCoach = data
                notifyListeners(data)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                notifyListeners(null)
            }

            override fun onException(exception: Exception?) {
                notifyListeners(null)
            }
        })
    }

    fun addListener(listener: CoachListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CoachListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners(entity: MyCoachEntity?) {
        // Iterates over a copy, so a listener may add or remove itself inside onCoachLoaded
        // without a ConcurrentModificationException on the live list.
        for (listener in ArrayList(listeners)) {
            listener.onCoachLoaded(entity)
        }
    }

    private class MyCoachApi : BaseApi() {
        fun fetchMyCoach(): MyCoachEntity? = httpGetData("/api/open/v3/student-coach/my-coach.htm", MyCoachEntity::class.java)
    }
}
