/*
 * Shows a non-cancelable dialog that pairs a short question video with a voice tip and a button
 * that opens the VIP page. The companion show method stores the video, remaining-view count, limit
 * and tip text before handing the fragment to DialogManager. The view setup reads those fields, so
 * they must be set before the view is created. Each time the activity is created, a per-day view
 * counter in preferences is updated, and on dismissal that counter decides whether the dialog is
 * blocked for the rest of the day. A local broadcast closes the dialog once VIP is obtained.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.synchronization.style.CarStyle

import style.KemuStyleManager
import app.vip.codes.PaidVipManager
import app.vip.guide.PaidVipGuideDialogManager
import gate.TimedGate
import dialogmanager.DialogManager
import topic.CommentTopicBuilder

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.quarador.jiakao.android.paid_vip.vip_guide.presenter.ShortVideoPresenter
import com.quarador.jiakao.android.paid_vip.vip_guide.presenter.VoiceSkillPresenter
import com.quarador.jiakao.android.paid_vip.vip_guide.view.PaidVipGuideVoiceSkillView
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType
import com.quarador.jiakao.android.practice_refactor.manager.QuestionVideoManager
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainBaseVideoView
import com.quarador.jiakao.android.utils.EventTracker

class ShortVideoDialog : SafeDialogFragment() {

    private var videoPresenter: ShortVideoPresenter? = null
    private var voicePresenter: VoiceSkillPresenter? = null
    private var video: QuestionShortVideoModel? = null
    /**
     * Source tag passed to openVipPage when the OK button is tapped.
     */
    private val sourceId = "38"
    /**
     * Preference name of the TimedGate record that holds the day on which the view counter was
     * last reset.
     */
    private val runnerShareName = "share_name_vip_guide_short_video_runner"
    // 记录视频观看次数
    private val shareName = "share_name_vip_guide_short_video_count"
    private val recordKey = "__key_see_video_count__"
    private var conciseExplain: String? = ""
    /**
     * Remaining views shown on the OK button; show() overwrites this default of 1, and a value of
     * 0 changes the video preview type and marks the dialog never-show on dismiss.
     */
    private var showCount = 1
    private val receiver = PaidVipGotReceiver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_video, container, false)
        initVideoViews(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerVideoGotReceiver()
        // Counter rules: a record stamped today adds one, a record from another day restarts at 1
        // and stamps today, and no record stores 0; for example, the third opening today with a
        // stored 2 writes 3.
        val record = TimedGate.Record.of(CallalinConfig.getContext(), runnerShareName)
        if (record != null) {
            if (record.isToday()) {
                setSeeVideoCount(getSeeVideoCount() + 1)
            } else {
                setSeeVideoCount(1)
                record.markToday()
            }
        } else {
            setSeeVideoCount(0)
        }
        EventTracker.onEvent("商业化-弹出做错题弹窗")
    }

    private fun registerVideoGotReceiver() {
        // Registered after the view exists and removed in onDestroyView, so the broadcast is
        // handled only while the dialog has a view.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, IntentFilter("__action_paid_vip_got__"))
    }

    private fun initVideoViews(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        val videoView = view.findViewById<QuestionExplainBaseVideoView>(R.id.video_mask)
        videoPresenter = ShortVideoPresenter(videoView)
        // Binds whatever show() stored, which stays null if the fragment was created some other
        // way.
        videoPresenter?.bindVideo(video)

        val btnOk = view.findViewById<TextView>(R.id.btn_ok)
        btnOk.text = "解锁全部宝典秘籍(${showCount}次)"
        btnOk.setOnClickListener {
            dismiss()
            PaidVipManager.getInstance().openVipPage(context, CarStyle.XIAO_CHE, KemuStyleManager.getInstance().getKemuStyle(), sourceId)
        }
        val btnClose = view.findViewById<View>(R.id.btn_close)
        // With no views left, the video switches to the short-video preview type, but only when
        // the model has a URL.
        if (showCount < 1) {
            if (video?.videoUrl != null) {
                videoView.getCommonVideoView().setPreviewType(PreviewType.PRACTICE_DIALOG_SHORT_VIDEO)
            }
        }
        btnClose.setOnClickListener { dismiss() }

        val voiceView = view.findViewById<PaidVipGuideVoiceSkillView>(R.id.voice_mask)
        voicePresenter = VoiceSkillPresenter(voiceView)
        val skill = CommentTopicBuilder.build(conciseExplain)
        voicePresenter?.bind(QuestionSkillVoiceModel(skill))
        // Links the two players: when the voice tip plays, the video listener is registered, and
        // when the video plays, the voice tip is paused.
        voicePresenter?.playCallback = {
            videoPresenter?.registerVideoListener()
        }
        videoPresenter?.onPlayCallback = {
            voicePresenter?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        videoPresenter?.onResume()
        voicePresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPresenter?.onPause()
        voicePresenter?.onPause()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        videoPresenter?.onDestroy()
        // maxShowCount here is the caller's limit plus one, so with a limit of 3 the day is
        // blocked once the counter reaches 4.
        if (getSeeVideoCount() >= maxShowCount) {
            val record = TimedGate.Record.of(CallalinConfig.getContext(), VipGuideShareKeys.neverShowTodayKey)
            record?.markToday()
        }

        // Once the cached views are used up, the manager is told never to show this dialog again.
        if (showCount < 1) {
            PaidVipGuideDialogManager.setShortVideoNeverShow()
        }

    }

    override fun onStop() {
        super.onStop()
        voicePresenter?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoPresenter?.onDestroy()
        voicePresenter?.onDestroy()
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    private fun getSeeVideoCount(): Int = PreferenceUtils.getInt(shareName, recordKey, 0)

    private fun setSeeVideoCount(count: Int) {
        PreferenceUtils.putInt(shareName, recordKey, count)
    }

    private inner class PaidVipGotReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores any other action, so only the VIP-obtained broadcast closes the dialog.
            if ("__action_paid_vip_got__" == intent?.action) {
                this@ShortVideoDialog.dismiss()
            }
        }
    }

    private var maxShowCount = 3
    companion object ShortVideoDialogLauncher {
        @JvmStatic
        fun show(fm: FragmentManager, questionShortVideoModel: QuestionShortVideoModel, maxShowCount: Int, concise: String? = "") {
            val dialog = ShortVideoDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__dialog)
            dialog.video = questionShortVideoModel
            // Remaining views are the limit minus the cached count, floored at 0; a limit of 3
            // with 1 cached gives 2, and with 5 cached gives 0.
            dialog.showCount = if (maxShowCount - QuestionVideoManager.getCachedCount() < 1) 0 else maxShowCount - QuestionVideoManager.getCachedCount()
            // Stored one higher than the caller's limit for the daily check in onDismiss.
            dialog.maxShowCount = maxShowCount + 1
            dialog.conciseExplain = concise
            // Back and outside taps do nothing, so only the buttons or the broadcast close the
            // dialog.
            dialog.isCancelable = false
            DialogManager.getInstance().showDialog(dialog, fm)
        }
    }

}
