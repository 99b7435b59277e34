/*
 * Holds a preference name that ShortVideoDialog passes to TimedGate.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

object VipGuideShareKeys {

    // 当天观看引导小视频达到次数上限后写入，今天不再弹出
    const val neverShowTodayKey = "share_name_vip_guide_runner_today_never_show"

}
