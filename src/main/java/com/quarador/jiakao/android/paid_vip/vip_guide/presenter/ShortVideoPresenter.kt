/*
 * Presents a short question video in a QuestionExplainBaseVideoView and reuses the base video
 * presenter's binding. Both entry points cast their model to QuestionShortVideoModel before
 * calling bindVideo. bindVideo lets the base class bind first and then replaces the play action.
 * Callers that want playback paused on status changes must call registerVideoListener separately.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.video.manager.VideoStatusListener
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.quarador.jiakao.android.practice_refactor.presenter.practice.QuestionBaseVideoPresenter
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainBaseVideoView

class ShortVideoPresenter(view: QuestionExplainBaseVideoView) : QuestionBaseVideoPresenter<QuestionExplainBaseVideoView, BaseModel>(view) {

    /**
     * Invoked after each play tap, even when the model has no video URL.
     */
    public var onPlayCallback: (() -> Unit)? = null

    override fun bindVideoModel(videoModel: QuestionBaseVideoModel?) {
        bindVideo(videoModel as QuestionShortVideoModel?)
    }

    override fun bind(model: BaseModel?) {
        bindVideo(model as QuestionShortVideoModel?)
    }

    fun bindVideo(model: QuestionShortVideoModel?) {
        super.bindVideoModel(model)

        // Overrides the default play action. The URL is captured from this bind, so a later bind
        // replaces it.
        this.view.commonVideoView.setOnPlayListener {
            model?.videoUrl?.let {
                view.commonVideoView.play(it)
            }
            onPlayCallback?.invoke()
        }
        // the fullscreen button is not offered for short videos
        val fullscreen = this.view.commonVideoView.findViewById<View>(R.id.fullscreen)
        // The lookup returns null when the video layout has no such button, so the step is skipped
        // then.
        if (fullscreen != null) {
            fullscreen.visibility = View.INVISIBLE
        }
    }

    fun registerVideoListener() {
        // Does nothing when no view is attached.
        view ?: return

        // pause playback whenever the video view reports true
        view.commonVideoView.setStatusListener(object : VideoStatusListener {
            override fun onStatusChanged(b: Boolean) {
                if (b) view.commonVideoView.pause()
            }
        })
    }

    override fun refreshVideoState() {

    }
}
