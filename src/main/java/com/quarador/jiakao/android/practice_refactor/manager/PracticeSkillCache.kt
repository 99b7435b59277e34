/*
 * Holds practice tips keyed by integer question id in a SparseArray. initData builds the cache
 * only when the jk_show_skill config flag is on, and fills it on a background task only for the
 * small-car style. getSkillModel reads from it and, if there is no cache, calls initData and
 * returns null; clearData drops the cache so the next lookup rebuilds it.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import android.util.SparseArray

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.download.ConfigHelper
import cn.callalin.android.synchronization.style.CarStyle

import style.CarStyleManager

import app.text.toIntOrDefault
import com.quarador.jiakao.android.practice_refactor.data.practice.page.PracticePageSkillModel
import practice.api.PracticeSkillApi

/**
 * 练习。练习技巧缓存
 */
object PracticeSkillCache {

    /**
     * Null means not built or cleared; an empty array may still be loading.
     */
    private var skillCache: SparseArray<PracticePageSkillModel>? = null

    /**
     * 加载技巧数据，补入缓存中尚未有的题目
     */
    private fun reloadSkillCache() {
        val practiceSkillApi = PracticeSkillApi()
        val list = practiceSkillApi.getSkillList()
        val cache = skillCache
        if (list != null && !list.isEmpty() && cache != null) {
            for (model in list) {
                val questionId = model.questionId
                // Existing entries are never replaced, so within one load the first model for a
                // question id wins.
                if (cache.indexOfKey(questionId) < 0) {
                    cache.put(questionId, model)
                }
            }
        }
    }

    fun getSkillModel(questionId: String?): PracticePageSkillModel? {
        if (StringUtils.isEmpty(questionId)) {
            return null
        }

        val cache = skillCache
        if (cache == null) {
            // The first lookup only starts loading and returns null; results come on later calls.
            initData()
        } else {
            questionId?.let {
                return cache[it.toIntOrDefault()]
            }
            return null
        }

        return null
    }

    fun initData() {
        if (ConfigHelper.getBoolean("jk_show_skill", false)) {
            skillCache = SparseArray()
            if (CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle()) {
                skillCache?.clear()

                CallalinConfig.execute(PracticeSkillCacheLoader())
            }
        }
    }

    private class PracticeSkillCacheLoader : Runnable {
        override fun run() {
            reloadSkillCache()
        }
    }

    fun clearData() {
        skillCache?.clear()
        skillCache = null
    }
}
