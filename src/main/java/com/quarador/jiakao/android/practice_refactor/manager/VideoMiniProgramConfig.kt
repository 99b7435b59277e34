package com.quarador.jiakao.android.practice_refactor.manager

/**
 * 短视频小程序配置常量
 */
object VideoMiniProgramConfig {

    /**
     * 小程序 AppId
     */
    const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    /**
     * 短视频页路径（不带参数）
     */
    const val VIDEO_PAGE_PATH = "/pages/video/index/index"

    /**
     * 短视频页路径（带 selected=true 参数）
     */
    const val VIDEO_PAGE_PATH_SELECTED = "/pages/video/index/index?selected=true"
}
