/*
 * Stores one boolean flag in a named shared-preferences file through SharedPrefUtils, where the
 * setter writes it and the getter reads it back as false until set.
 */
package prefs

import cn.callalin.android.core.utils.SharedPrefUtils

/**
 * 仿真考试屏蔽设置
 */
object ExamSettingStore {

    private const val prefFileName: String = "jiakao_exam_setting_share_name.db"

    private const val closeExamKey: String = "closeExamKey"

    @JvmStatic
    fun setCloseExam(closeExam: Boolean) {
        SharedPrefUtils.putBoolean(prefFileName, closeExamKey, closeExam)
    }

    @JvmStatic
    fun isCloseExam(): Boolean {
        return SharedPrefUtils.getBoolean(prefFileName, closeExamKey, false)
    }
}
