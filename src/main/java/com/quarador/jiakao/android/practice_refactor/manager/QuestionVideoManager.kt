/*
 * Keeps in-memory maps from question id to short-video and kejian-video models, filled in the
 * background only when the car style is XIAO_CHE. The first getShortVideo call with no cache
 * creates empty caches, returns null and starts VideoRefreshTask, which loads short videos and
 * then kejian videos. Later reads lock on each array. clearData drops both caches, so the next
 * getShortVideo reloads. Separately, a string list is stored in shared preferences through
 * SearchHistory under a fixed name and key.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import android.util.SparseArray

import style.CarStyleManager
import style.KemuStyleManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.SharedPrefUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.download.ConfigHelper
import cn.callalin.android.synchronization.style.CarStyle

import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel
import practice.api.QuestionVideoApi
import search.history.SearchHistory

object QuestionVideoManager {
    private var shortVideoCache: SparseArray<QuestionShortVideoModel>? = null
    private var kejianVideoCache: SparseArray<QuestionKejianVideoModel>? = null
    private var cacheName = "QuestionShortVideoManager.ShortVideo"
    private var cacheKey = "__short_video_key__"

    /**
     * The call that triggers loading returns null. Results appear only after the background task
     * has filled the array.
     */
    fun getShortVideo(questionId: Int): QuestionShortVideoModel? {
        val videoObjectSparseArray = shortVideoCache
        if (videoObjectSparseArray == null) {
            initCaches()
        } else {
            return synchronized(videoObjectSparseArray) { videoObjectSparseArray.get(questionId) }
        }
        return null
    }

    fun getKejianVideo(questionId: Int): QuestionKejianVideoModel? {
        // Never triggers loading. Returns null until initCaches has run.
        return kejianVideoCache?.let { synchronized(it) { it.get(questionId) } }
    }

    /**
     * Fresh arrays are assigned for every car style. For other styles they stay empty, so lookups
     * return null without reloading.
     */
    fun initCaches() {
        shortVideoCache = SparseArray()
        kejianVideoCache = SparseArray()
        val carStyle = CarStyleManager.getInstance().getCarStyle()
        //只有小车有视频
        if (CarStyle.XIAO_CHE == carStyle) {
            shortVideoCache?.clear()
            kejianVideoCache?.clear()
            CallalinConfig.execute(VideoRefreshTask())
        }
    }

    private fun loadKejianVideos() {
        // Kejian videos load only when the config flag jk_show_kejian is true, which is the
        // default if it is unset.
        val showKeJian = ConfigHelper.getBoolean("jk_show_kejian", true)
        if (showKeJian) {
            val api = QuestionVideoApi()
            val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
            val data = api.getKejianVideoList(kemuStyle)
            // The field is read once. If clearData nulled it meanwhile, the fetched data is
            // discarded.
            val localData = kejianVideoCache
            if (data != null && data.isNotEmpty() && localData != null) {
                synchronized(localData) {
                    for (item in data) {
                        val questionId = item.questionId
                        val index = localData.indexOfKey(questionId)
                        // Existing entries win, so a repeated question id keeps its first item.
                        if (index < 0) {
                            localData.put(questionId, item)
                        }
                    }
                }
            }
        }
    }

    class VideoRefreshTask: Runnable{
        override fun run() {
            // Both loads run one after the other on the same thread, short videos first.
            loadShortVideos()
            loadKejianVideos()
        }

    }

    private fun loadShortVideos() {
        val api = QuestionVideoApi()
        val data = api.getShortVideoList()
        val localData = shortVideoCache

        if (data != null && data.isNotEmpty() && localData != null) {
            synchronized(localData) {
                for (item in data) {
                    val index = localData.indexOfKey(item.questionId)
                    if (index < 0) {
                        localData.put(item.questionId, item)
                    }
                }
            }
        }

    }

    fun  clearData() {
        if (shortVideoCache != null) {
            shortVideoCache!!.clear()
        }
        if (kejianVideoCache != null) {
            kejianVideoCache!!.clear()
        }
        shortVideoCache = null
        kejianVideoCache = null
    }


    /**
     * Null or empty entries are ignored. Otherwise the entry is merged into the stored list, and
     * the list is written back under cacheName and cacheKey.
     */
    fun appendCacheEntry(entry: String?) {
        if (StringUtils.isEmpty(entry)) {
            return
        }

        val keywords = SearchHistory.getKeywordsFrom(cacheName, cacheKey)
        val merged = SearchHistory.mergeKeyword(keywords, entry)
        SharedPrefUtils.putString(cacheName, cacheKey, merged)
    }


    fun getCachedCount(): Int {
        val list = getCachedList()
        // A null or empty list counts as zero.
        return if (CollectionUtils.isEmpty(list)) {
            0
        } else list!!.size
    }

    fun getCachedList(): List<String>? {
        return SearchHistory.getKeywordsFrom(cacheName, cacheKey)
    }
}
