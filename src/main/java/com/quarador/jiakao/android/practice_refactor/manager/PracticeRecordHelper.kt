/*
 * Runs side effects for a practice record: in mode 16 it feeds the done count to the
 * difficult-question dialog check, then lets the VIP guide and sequence-practice ad dialog
 * managers try to show.
 */
package com.quarador.jiakao.android.practice_refactor.manager

import android.content.Context

import app.vip.guide.PaidVipGuideDialogManager
import app.vip.guide.PracticeSequenceAdDialogManager

/**
 * 记录练习辅助类。
 */
object PracticeRecordHelper {

    @JvmStatic
    fun recordPractice(
        context: Context?,
        kemuStyle: Int, practiceMode: Int,
        practiceRecord: PracticeRecord?,  showVideoPlayer: Boolean,adCode:String?="",totalCount:Int,currenPosion:Int) {
        // A null record skips every step, both dialog attempts included.
        if (practiceRecord == null) {
            return
        }

        // 难题攻克模式
        if (16 == practiceMode) {
            PracticeDifficultManager.onDoneCountChanged(practiceRecord.doneCount)
        }
        // 尝试弹出联网充值弹窗
        PaidVipGuideDialogManager.showGuideDialog(context, kemuStyle, showVideoPlayer, practiceMode,adCode)

        // 尝试弹出联网 顺序练习广告（中插）弹窗
        PracticeSequenceAdDialogManager.instance.showAdIfNeeded(context,practiceMode,totalCount+currenPosion,currenPosion)
    }
}
