/*
 * Shows a non-cancelable dialog that plays a spoken answer tip through VoiceSkillPresenter. The
 * companion show method drops empty tips with a log line. Otherwise it stores the text and passes
 * the fragment to DialogManager, and the text is bound in onCreateView, so it must be set first.
 * The lifecycle callbacks forward pause, resume, stop and destroy to the presenter, and the close
 * button dismisses the dialog.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.Logger

import dialogmanager.DialogManager

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.quarador.jiakao.android.paid_vip.vip_guide.presenter.VoiceSkillPresenter
import com.quarador.jiakao.android.paid_vip.vip_guide.view.PaidVipGuideVoiceSkillView

class VoiceSkillDialog : SafeDialogFragment() {

    /**
     * 做题提示语音
     */
    private var voicePresenter: VoiceSkillPresenter? = null
    /**
     * Bound into the voice model unchanged, unlike ShortVideoDialog, which runs the text through
     * CommentTopicBuilder first.
     */
    private var conciseExplain: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_question_skill, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        val voiceView = view.findViewById<PaidVipGuideVoiceSkillView>(R.id.voice_mask)
        voicePresenter = VoiceSkillPresenter(voiceView)

        val skill = conciseExplain
        voicePresenter?.bind(QuestionSkillVoiceModel(skill))
        val btnClose = view.findViewById<View>(R.id.btn_close)
        // The safe call skips the listener when the layout has no btn_close view.
        btnClose?.setOnClickListener { dismiss() }
    }

    override fun onPause() {
        super.onPause()
        voicePresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        voicePresenter?.onResume()
    }

    override fun onStop() {
        super.onStop()
        voicePresenter?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        voicePresenter?.onDestroy()
    }

    companion object VoiceSkillDialogLauncher {
        fun show(fm: FragmentManager, conciseExplain: String) {
            // When StringUtils reports the text empty, no fragment is created or queued, and only
            // an error is logged.
            if (StringUtils.isEmpty(conciseExplain)) {
                Logger.e("QuestionSkillDialog", "skill is empty")
                return
            }
            val dialog = VoiceSkillDialog()
            // Unlike ShortVideoDialog, this dialog uses the jiakao dialog style rather than the
            // core one.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            dialog.isCancelable = false
            dialog.conciseExplain = conciseExplain
            DialogManager.getInstance().showDialog(dialog, fm)
        }
    }

}
