/*
 * Records finished practice sessions and keeps the study plan result in local caches.
 * uploadPracticeRecord appends the new record to the list of records that failed to upload
 * earlier. It then runs UploadSuccessConsumer on a single-thread executor. That consumer asks
 * PracticeScheduleRepository to build a result. On success it clears the pending list, caches the
 * result and spreads it by dispatcher and broadcast. When the result is null or an error occurs,
 * listeners get the upload-failed broadcast. Readers such as getTodayCachedResult, hasActivePlan
 * and showScheduleDialog all parse the same cached JSON.
 */
package practice.schedule.manager

import io.reactivex.functions.Consumer

import android.content.Intent
import android.text.TextUtils
import android.text.format.DateUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.PrefUtils
import cn.callalin.android.synchronization.style.KemuStyle

import com.alibaba.fastjson.JSON
import com.quarador.jiakao.android.exam.data.ExamType
import com.quarador.jiakao.android.main.presenter.LearningPlanPresenter
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.PracticeScheduleRepository
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleStatus
import com.quarador.jiakao.android.vip.practiceSchedule.data.SchedulePostData

import app.vip.codes.PaidVipManager

import schedulers.ExecutorSchedulers

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

import cache.CacheStore

object PracticeScheduleManager {

    const val ACTION_TASKS_UPLOAD_FAILED = "__action_tasks_upload_failed__"

    /**
     * One thread runs both the list-building and the consumer. This keeps the read-append-save of
     * the pending list from interleaving between two uploads.
     */
    private val uploadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun uploadPracticeRecord(practiceType: Int, finishedQuestionCount: Int, timestamp: Long, sprintExamType: ExamType?, kemuStyle: KemuStyle) {
        // Types that don't count toward the plan are dropped before any thread work.
        if (!PracticeEntryHelper.instance.isPracticeAvailable(practiceType, sprintExamType)) {
            return
        }
        Observable.create(ObservableOnSubscribe<List<SchedulePostData>> { emitter ->
            val failedUploads = readFailedUploads()
            val action = PracticeEntryHelper.instance
                    .getPracticeAction(practiceType, sprintExamType, kemuStyle)
            // A null action still emits the old pending list, so earlier failures are retried
            // anyway.
            if (action != null) {
                failedUploads.add(
                        SchedulePostData(
                                action, timestamp, finishedQuestionCount
                        )
                )
            }
            emitter.onNext(failedUploads)
            emitter.onComplete()
        })
                .subscribeOn(ExecutorSchedulers.from(uploadExecutor))
                .observeOn(ExecutorSchedulers.from(uploadExecutor))
                .subscribe(UploadSuccessConsumer(), UploadErrorConsumer())
    }

    private fun sendUploadFailedBroadcast() {
        val intent = Intent(ACTION_TASKS_UPLOAD_FAILED)
        CallalinConfig.getContext().sendBroadcast(intent)
    }


    /**
     * A null result writes an empty string, which readCachedResult reads back as no cache.
     */
    fun cacheResult(result: ScheduleResultData?) {
        if (result == null) {
            CacheStore.putString(PLAN_INFO_CACHE_KEY, "")
        } else {
            CacheStore.putString(
                    PLAN_INFO_CACHE_KEY,
                    JSON.toJSONString(result)
            )
        }
    }

    private fun clearCache() {
        CacheStore.putString(PLAN_INFO_CACHE_KEY, "")
    }

    @JvmStatic
    fun getTodayCachedResult(): ScheduleResultData? {
        // The flag defaults to true when unset. While it is true, the cache is wiped and no result
        // is returned.
        return if (EventTracker.getBoolean("stydy_plan" + planVersion, true)) {
            clearCache()
            null
        } else {
            val resultCache = readCachedResult()
            // Only a result whose date falls on today counts. An older cached plan yields null.
            if (resultCache == null || !DateUtils.isToday(resultCache.date)) null else resultCache
        }
    }

    /**
     * Once a day, when the cached plan says all of today's tasks are done, congratulates the user.
     */
    fun showScheduleDialog(fragmentManager: android.support.v4.app.FragmentManager?) {
        val result = readCachedResult()
        // Returns when the state is already saved, because committing a DialogFragment then would
        // throw IllegalStateException.
        if (fragmentManager == null || fragmentManager.isStateSaved || result == null || !result.allFinished) {
            return
        }
        // Returns when no gate is obtained. The gate is marked before launching, so a failed
        // launch still counts as shown.
        val gate = gate.TimedGate.Gate.get(CallalinConfig.getContext(), "study_plan_complete_dialog") ?: return
        if (!gate.isShown) {
            gate.markShown()
            practice.schedule.dialog.StudyPlanDialogFragment.launch(fragmentManager, result)
        }
    }

    /**
     * Paid VIPs always have an active plan. Everyone else needs a cached result whose status is
     * not the blocked status. A missing or unparseable cache counts as inactive.
     */
    fun hasActivePlan(): Boolean {
        val paidVipManager = PaidVipManager.getInstance()
        if (paidVipManager.isPaidVip()) {
            return true
        }

        val resultCache = readCachedResult()
        return if (resultCache == null || ScheduleStatus.blockedStatus().equals(resultCache.status)) {
            false
        } else true
    }

    /**
     * Empty or malformed JSON yields null instead of an exception.
     */
    private fun readCachedResult(): ScheduleResultData? {
        val json = CacheStore.getString(PLAN_INFO_CACHE_KEY)
        return if (TextUtils.isEmpty(json)) {
            null
        } else try {
            JSON.parseObject(json, ScheduleResultData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Passing null stores an empty string, which readFailedUploads turns into an empty list.
     */
    private fun saveFailedUploads(postDataList: List<SchedulePostData>?) {
        var postDataListJson = ""
        if (postDataList != null) {
            postDataListJson = JSON.toJSONString(postDataList)
        }
        PrefUtils.putString(SHARE_NAME, FAIL_TO_UPLOAD_KEY, postDataListJson)
    }

    private fun readFailedUploads(): MutableList<SchedulePostData> {
        val json = PrefUtils.getString(SHARE_NAME, FAIL_TO_UPLOAD_KEY, "")
        // Empty stored text gives a fresh empty list. Otherwise the parsed list is returned, and
        // the caller appends to it.
        return if (TextUtils.isEmpty(json)) ArrayList() else JSON.parseArray(
                json,
                SchedulePostData::class.java
        )
    }

    private const val PLAN_INFO_CACHE_KEY = "k_JKStudyPlanInfoCache"
    private const val FAIL_TO_UPLOAD_KEY = "failToUpload"
    private const val SHARE_NAME = "PracticeScheduleManager"
    /**
     * Becomes part of the flag key read in getTodayCachedResult.
     */
    private var planVersion = 1

    /**
     * The list is saved before the network result is built. Suppose two earlier records failed and
     * a new one arrives. All three are stored, then sent together. They are cleared only when
     * buildResult returns non-null. A null result or an exception keeps all three for the next
     * upload.
     */
    internal class UploadSuccessConsumer : Consumer<List<SchedulePostData>> {
        @Throws(Exception::class)
        override fun accept(uploads: List<SchedulePostData>) {
            if (CollectionUtils.isNotEmpty(uploads)) {
                saveFailedUploads(uploads)
                val repository = PracticeScheduleRepository()
                val result = repository.buildResult(uploads)
                if (result != null) {
                    saveFailedUploads(null)
                    cacheResult(result)
                    PlanResultDispatcher.dispatch(result)
                    val intent = Intent(LearningPlanPresenter.planUpdateAction)
                    // The cast makes putExtra pick the Serializable overload.
                    intent.putExtra(LearningPlanPresenter.planDataKey, result as Serializable)
                    CallalinConfig.getContext().sendBroadcast(intent)
                } else {
                    sendUploadFailedBroadcast()
                }
            }
        }
    }

    /**
     * Runs when building the list or handling it throws. Pending records saved so far stay stored.
     */
    internal class UploadErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            sendUploadFailedBroadcast()
            Logger.e("zhangsan", "call: ", throwable)
        }
    }

}
