/*
 * Keeps the user's driving-school detail in one process-wide place and tells registered listeners
 * whenever it changes. refresh either builds a detail from saved settings when offline, or runs a
 * background request. That request uses the bound-school call for logged-in users and falls back
 * to id- or name-based lookups, and its result reaches listeners through DetailCallback. A
 * receiver registered on first use of the object calls refresh on logout, school-change, comment
 * and car-style actions; for a remote-change action it first rewrites the saved school. The
 * jiaxiaoDetail field is shared state, set by several paths and later saved to settings on the
 * main thread by DetailNotifier.
 */
package cn.callalin.android.mars.student.refactor.business.my.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.support.annotation.WorkerThread

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity

import com.quarador.jiakao.android.core.data.SchoolData
import com.quarador.jiakao.android.system.AppSetting
import com.quarador.jiakao.android.system.MyApplication
import com.quarador.jiakao.android.utils.EventTracker

import listener.SchoolListener

import api.CourseApi

import task.ApiCallback
import task.AsyncTaskRunner

import city.CityManager as LocationManager

import lookup.SchoolIdLookup

object MySchoolManager {

    /**
     * Last known detail, set by the bound-school path, useLocalSetting and saveMySchool but not by
     * the id or name lookups, so after a failed bound call it can be older than what listeners
     * last received.
     */
    var jiaxiaoDetail: JiaXiaoDetail? = null

    private val receiver = MyBroadCastReceiver()

    /**
     * Runs once, when the object is first referenced, so broadcast-driven refreshes start only
     * after something has touched MySchoolManager.
     */
    init {
        //注册账户退出及驾校变化等广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT")
        intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS")
        intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL")
        intentFilter.addAction(SendCommentActivity.launcher.commentKey)
        intentFilter.addAction("com.quarador,jiakao.android.ACTION.CAR_STYLE_CHANGED")
        CallalinConfig.getApplication().registerReceiver(receiver, intentFilter)
    }

    /**
     * Offline, listeners are notified synchronously with a detail rebuilt from settings; online,
     * DetailCallback notifies them later, with null on any error or exception.
     */
    fun refresh() {
        if (!NetworkUtils.isConnected()) {
            useLocalSetting()
            return
        }

        AsyncTaskRunner.execute(DetailCallback())
    }

    /**
     * Logged-in users try the bound-school call first; everyone else goes straight to
     * loadSchoolDetail with the saved id.
     */
    @WorkerThread
    private fun loadMySchoolDetail(): JiaXiaoDetail? {
        val instance = MyApplication.getInstance();
        val appSetting = instance.setting
        val schoolId = appSetting.schoolId//我的驾校id,可能为0（未设置驾校）；-2(未匹配驾校)；>0（已选择驾校）

        val client = CourseApi()
        return if(AccountManager.getInstance().isLogin){
            loadBoundSchoolDetail(schoolId,client)
        }else{
            loadSchoolDetail(schoolId,client)
        }
    }

    /**
     * On success the detail is stored and DetailNotifier is posted to save it on the main thread;
     * any exception is logged and the id-based lookup runs instead, so a failed bound call still
     * yields a result.
     */
    @WorkerThread
    private fun loadBoundSchoolDetail(schoolId: Long, client: CourseApi): JiaXiaoDetail? {
        try {
            jiaxiaoDetail = client.getBoundSchoolDetail(schoolId.toString())
            MainThreadUtils.post(DetailNotifier)
            return jiaxiaoDetail
        } catch(e: Exception) {
            Logger.d("Exception", e)
            return loadSchoolDetail(schoolId,client)
        }
    }

    @WorkerThread
    private fun loadSchoolDetail(schoolId:Long,client: CourseApi):JiaXiaoDetail?{
        // Example: id 0 or -2 goes to the name-and-code match, -1 yields null, 57 fetches detail
        // "57", and any other negative id yields null.
        return when(schoolId) {
            0L, -2L -> loadSchoolByNameAndCode(client)
            -1L -> null
            else -> if (schoolId > 0) {
                client.getSchoolDetail(schoolId.toString())
            } else {
                null
            }
        }
    }

    /**
     * A null result leaves the saved school untouched.
     */
    private fun saveSettings(result: JiaXiaoDetail?) {
        result?.let { result ->
            val appSetting = MyApplication.getInstance().setting
            appSetting.saveSchool(result.name, result.code, result.jiaxiaoId,
                    result.cityName, result.cityCode)
        }
    }

    private fun useLocalSetting() {
        val appSetting = MyApplication.getInstance().setting
        val jiaXiao = JiaXiaoDetail()
        jiaXiao.jiaxiaoId = appSetting.schoolId
        jiaXiao.name = appSetting.schoolName
        // Same cityRank -1 marker that loadSchoolByNameAndCode sets on details built locally
        // rather than fetched.
        jiaXiao.cityRank = -1
        jiaxiaoDetail = jiaXiao

        notifyListeners(jiaxiaoDetail)
    }

    @WorkerThread
    private fun loadSchoolByNameAndCode(client: CourseApi): JiaXiaoDetail? {
        val appSetting = MyApplication.getInstance().setting

        // Stays 0 if matchSchool throws, so a failed call follows the same path as a non-matching
        // one and ends in the locally built detail.
        var responseCode = 0
        var schoolId: Long = -1

        try {
            // 调用后台接口,查询对应的驾校
            responseCode = client.matchSchool(appSetting.schoolName, appSetting.schoolCode)
        } catch (e: Exception) {
            Logger.d("Exception", e)
        }

        if (responseCode == 1) {
            // 按驾校名称查找驾校ID
            schoolId = SchoolIdLookup.findSchoolId(appSetting.schoolName)
            // Trace: saved id 0, matchSchool returns 1, lookup gives 88; the id is set in memory
            // at once, saved on the main thread, and loadMySchoolDetail reruns and now takes the
            // id-88 branch.
            if (schoolId != 0L) {
                // 这种情况下,我们有了正确的驾校ID,需要重新调用接口
                appSetting.schoolId = schoolId
                // The in-memory assignment above has already happened, so the rerun sees the new
                // id even before the posted save runs.
                MainThreadUtils.post(SettingSaver(appSetting, schoolId))
                return loadMySchoolDetail()
            }
        }

        // 各种情况下，schoolId都没变化
        val jiaXiao = JiaXiaoDetail()
        jiaXiao.jiaxiaoId = appSetting.schoolId
        jiaXiao.name = appSetting.schoolName
        jiaXiao.cityRank = -1
        // Carries the matchSchool response code on the returned detail; 0 here also covers a call
        // that threw.
        jiaXiao.customSchoolStatus = responseCode

        return jiaXiao
    }

    /** The school detail found to be the user's own becomes my school at once, for all listeners. */
    fun saveMySchool(jiaXiaoDetail: JiaXiaoDetail) {
        jiaxiaoDetail = jiaXiaoDetail
        notifyListeners(jiaXiaoDetail)
    }

    /**
     * Listeners are called in registration order on the caller's thread; adding or removing one
     * inside onSchoolChanged changes the list being iterated.
     */
    fun notifyListeners(jiaXiaoDetail: JiaXiaoDetail?) {
        for (listener in listeners) {
            listener.onSchoolChanged(jiaXiaoDetail)
        }
    }

    private val listeners = ArrayList<SchoolListener>()

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per change.
     */
    fun addListener(mySchoolListener: SchoolListener) {
        listeners.add(mySchoolListener)
    }

    fun removeListener(mySchoolListener: SchoolListener) {
        // remove deletes only the first occurrence of a listener added more than once.
        if (listeners.contains(mySchoolListener)) {
            listeners.remove(mySchoolListener)
        }
    }

    /**
     * Acts only when the bind status is 0, the saved id is -1 and the coach has a positive school
     * id. It then broadcasts the coach's school instead of writing settings, and this object's own
     * receiver answers that action with refresh.
     */
    fun onCoachBound(result: CoachStudentBindResult) {
        if (result.status != 0) {
            return
        }
        val appSetting = MyApplication.getInstance().setting
        if (appSetting.schoolId != -1L) {
            return
        }
        val coach = result.studentCoach
        if (coach == null || coach.jiaxiaoId <= 0) {
            return
        }

        val cityCode = coach.cityCode
        val driveSchool = coach.jiaxiao
        val schoolCode = coach.jiaxiaoCode
        val schoolId = coach.jiaxiaoId
        val cityName = coach.cityName

        broadcastSchoolChanged(cityCode, driveSchool, schoolCode, schoolId, cityName)
    }

    private fun broadcastSchoolChanged(cityCode: String, driveSchool: String, schoolCode: String, schoolId: Long, cityName: String) {
        val context = CallalinConfig.getContext()

        val data = SchoolData()
        data.cityCode = cityCode
        data.schoolName = driveSchool
        data.schoolCode = schoolCode
        data.schoolId = schoolId
        data.cityName = cityName
        // Province comes from the location manager's current city, not from the coach.
        data.provinceName = LocationManager.getInstance().currentCity.province

        EventTracker.trackSchoolChange(data)

        val intent = Intent("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("com.quarador.jiakao.android.core.EXTRA_SCHOOL_DATA", data as Parcelable)
        context.sendBroadcast(intent)
    }

    class MyBroadCastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Read once up front, but only the remote-call branch uses it.
            val authUser = AccountManager.getInstance().authUser
            val action = intent.action
            if ("cn.callalin.android.account.ACTION_LOGOUT" == action) {
                refresh()
            } else if ("com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS" == action) {
                refresh()
            } else if ("com.quarador,jiakao.android.ACTION.CAR_STYLE_CHANGED" == action) {
                refresh()
            } else if ("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED" == action) {
                refresh()
            } else if ("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL" == action) {
                // A missing extra defaults to -1, which matches none of the accepted cases below.
                val schoolId = intent.getLongExtra("extra_remote_extra_school_id", -1)

                // && binds tighter than ||, so settings are rewritten when a positive id arrives
                // with no logged-in user, or when the id is -2 or 0 regardless of login; any other
                // value does nothing.
                if (schoolId > 0 && authUser == null || schoolId == -2L || schoolId == 0L) {

                    //刷新本地设置中的驾校信息
                    val appSetting = MyApplication.getInstance().setting
                    appSetting.schoolId = schoolId
                    appSetting.schoolName = intent.getStringExtra("extra_remote_extra_school_name")
                    appSetting.save()
                    //刷新我的驾校
                    refresh()
                }
            } else if (SendCommentActivity.launcher.commentKey == action) {
                refresh()
            }
        }
    }

    /**
     * Every outcome reaches listeners; errors and exceptions are reported as null.
     */
    private class DetailCallback : ApiCallback<JiaXiaoDetail>() {

        @WorkerThread
        override fun request(): JiaXiaoDetail? {
            return loadMySchoolDetail()
        }

        override fun onSuccess(data: JiaXiaoDetail?) {
            notifyListeners(data)
        }

        override fun onError(errorCode: Int, errorMessage: String?, response: ApiResponse?) {
            notifyListeners(null)
        }

        override fun onException(e: Exception?) {
            notifyListeners(null)
        }
    }

    /**
     * Posted to the main thread so the save happens there after the worker thread has assigned
     * schoolId.
     */
    private class SettingSaver(private val setting: AppSetting, private val lastSchoolId: Long) : Runnable {
        override fun run() {
            setting.save()
        }
    }

    /**
     * Reads jiaxiaoDetail when it runs, not when it was posted, so a newer value set in between is
     * the one saved.
     */
    private object DetailNotifier : Runnable {
        override fun run() {
            saveSettings(jiaxiaoDetail)
        }
    }

}
