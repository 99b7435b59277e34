package com.quarador.jiakao.android.practice_refactor.manager

/**
 * 预览类型。
 */
enum class PreviewType(val type: Int) {

    /**
     * 仅课件。
     */
    COURSEWARE_ONLY(0),

    /**
     * 课件与练习。
     */
    COURSEWARE_PRACTICE(1),

    /**
     * 练习短视频。
     */
    PRACTICE_SHORT_VIDEO(2),

    /**
     * 练习短视频(弹窗)。
     */
    PRACTICE_DIALOG_SHORT_VIDEO(3)
}
