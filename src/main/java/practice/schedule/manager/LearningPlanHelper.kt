/*
 * Decides whether the learning plan applies to the current user and loads plan data for that
 * decision. The plan data comes from today's cache in PracticeScheduleManager, falling back to a
 * network load through PracticeScheduleRepository. These methods can block on that load, which is
 * why they are marked for worker threads.
 */
package practice.schedule.manager

import android.support.annotation.WorkerThread

import style.CarStyleManager

import planresult.PlanResultRequester

import cn.callalin.android.account.AccountManager
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.vip.practiceSchedule.PracticeScheduleRepository
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData

import practice.schedule.callback.ScheduleResultCallback

object LearningPlanHelper {

    @WorkerThread
    fun isLearningPlanEnabled(): Boolean {
        val isLogin = AccountManager.getInstance().isLogin
        // The double negation reduces to "car style equals XIAO_CHE". Logged-out users and any
        // other car style get false without loading a plan.
        val isXiaoche = !(CarStyle.XIAO_CHE != CarStyleManager.getInstance().getCarStyle())
        if (isLogin && isXiaoche) {
            val planData = getCachedOrRemotePlan()
            return isPlanActive(planData)
        }
        return false
    }

    /**
     * Plan data, when given, decides on its own through isPlanBlocked. Only a null plan falls back
     * to the cached-status check in hasActivePlan.
     */
    fun isPlanActive(planData: ScheduleResultData?): Boolean {
        if (planData != null) {
            return !planData.isPlanBlocked
        }
        return PracticeScheduleManager.hasActivePlan()
    }

    @WorkerThread
    fun getCachedOrRemotePlan(): ScheduleResultData? {
        // The remote load runs only when there is no cached result dated today.
        return PracticeScheduleManager.getTodayCachedResult()
                ?: fetchRemotePlan()
    }

    @WorkerThread
    fun fetchRemotePlan(): ScheduleResultData? {
        val repository = PracticeScheduleRepository()
        return repository.loadPlan()
    }

    fun requestPlanResult(kemuStyle: KemuStyle, onLearningPlanResultCallBack: ScheduleResultCallback) {
        // Only registers the callback; results arrive later through PlanResultRequester.
        PlanResultRequester.register(kemuStyle, onLearningPlanResultCallBack)
    }

}
