/*
 * Reports per-question answer events: the constructor turns a numeric practice mode into a
 * readable mode name, markStartTime stamps when a question starts, and logQuestionDetail sends car
 * style, kemu style, mode, question id, result and elapsed time through OortBridgeUtils.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle

/**
 * 上报事件
 */
class PracticeEventLogger  constructor(private val carStyle: CarStyle, private val kemuStyle: KemuStyle, practiceMode: Int,undoneQuestion :Boolean) {
    private val modeName: String
    private var startTimeMillis = 0L

    init {
       // Modes 10 and 16 share one name; mode 8 depends on undoneQuestion, and any unlisted mode
       // falls to the default name.
       modeName = when (practiceMode) {
           2 -> "顺序练习"
           1 -> "章节练习"
           3 -> "随机练习"
           10, 16 -> "难题攻克"
           4 -> "我的收藏"
           5 -> "我的错题"
           19 -> "课程页去做题"
           7 -> "模拟考试"
           8 ->
              if (undoneQuestion) "未做题练习" else "其他"

          else -> "其他"
        }
    }

    fun logQuestionDetail(questionId: Long, isRight: Boolean) {
        // If markStartTime was never called, startTimeMillis is 0 and the duration equals the
        // current epoch time.
        val duration = System.currentTimeMillis() - startTimeMillis
        val isRightString: String
        if (isRight) {
            //做对
            isRightString = "right"
        } else {
            // 做错
            isRightString = "wrong"
        }
        val map: MutableMap<String, Any>
        map = HashMap()
        map["str1"] = carStyle.getDbCarStyle()
        map["str2"] = kemuStyle.getKemuStyle()
        map["str3"] = modeName
        map["str4"] = questionId
        map["str5"] = isRightString
        map["double1"] = duration
        OortBridgeUtils.onEvent("jiakaobaodian", "用户做题详情", mapOf("common" to map), 0)
    }

    fun markStartTime() {
        startTimeMillis = System.currentTimeMillis()
    }
}
