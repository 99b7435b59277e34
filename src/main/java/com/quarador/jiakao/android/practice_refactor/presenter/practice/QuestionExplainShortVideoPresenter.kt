/*
 * Drives a short explanation video on a practice question: it binds the model's title, share
 * button and "scanned" label to the view, then reacts to playback, visibility and lifecycle
 * events. The model kept from bind feeds sharing, the completion screen and play statistics. The
 * shared flag set by any share click is reported later with those statistics. When playback ends
 * the player is released, a cached completion view with replay, share and ad is shown, and
 * statistics are sent. Statistics are also sent on pause once any time has been played.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.view.View
import android.view.animation.AnimationUtils

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager

import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.quarador.jiakao.android.practice_refactor.manager.CoursewareScanManager
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainKejianVideoCompleteView
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainShortVideoView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.ShareTracker
import com.quarador.jiakao.android.utils.StatisticsUtils

import config.VideoPlayConfig
import courseware.detail.CoursewareDetailFragment
import style.KemuStyleManager
import sharecallback.ShareCallback
import shareresult.ShareResult
import app.courseware.VideoProgressStore

class QuestionExplainShortVideoPresenter(view: QuestionExplainShortVideoView) :
    QuestionBaseVideoPresenter<QuestionExplainShortVideoView, QuestionKejianVideoModel>(view) {

    /**
     * Set by any of the three share clicks and never reset here, so every later statistics report
     * for this presenter carries 1.
     */
    private var shared: Boolean = false

    /**
     * Null until bind runs; sharing and statistics silently do nothing while it is null.
     */
    private var questionModel: QuestionKejianVideoModel? = null

    /**
     * Created lazily by ensureCompleteView and reused on every completion.
     */
    private var completeView: QuestionExplainKejianVideoCompleteView? = null

    override fun bind(model: QuestionKejianVideoModel?) {
        // Hidden before the base bind so the mask starts hidden, then follows the tool bar through
        // the progress listener below.
        view.titleMask.visibility = View.GONE
        super.bind(model)
        this.questionModel = model
        view.practiceVideoTitle.text = model?.subTitle

        val toolBar = view.commonVideoView.findViewById<View>(R.id.mc_tools_bar)
        // keep the title mask shown and hidden together with the video tool bar
        view.commonVideoView.setProgressListener { percent ->
            if (view.titleMask.visibility != toolBar.visibility) {
                // Fade in when the tool bar has become visible, fade out otherwise; nothing runs
                // while both already match.
                val animation = if (toolBar.visibility == View.VISIBLE) {
                    AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
                } else AnimationUtils.loadAnimation(view.context, android.R.anim.fade_out)
                view.titleMask.startAnimation(animation)
                view.titleMask.visibility = toolBar.visibility
            }
        }

        view.practiceVideoShare.setOnClickListener {
            shareCourseware()
            shared = true
        }

        // Label reflects whether this model's id was scanned before; a null model passes a null
        // id.
        if (CoursewareScanManager.isCoursewareScanned(model?.id?.toString())) {
            view.scanLabel.visibility = View.VISIBLE
        } else view.scanLabel.visibility = View.GONE

        // Starting playback counts as scanning: the label is hidden, the id recorded and the
        // preview begun, so the next bind or visibility change shows the label.
        view.commonVideoView.setOnPlayListener {
            view.scanLabel.visibility = View.GONE
            CoursewareScanManager.addScannedCourseware(model?.id?.toString())
            view.commonVideoView.startPreview(PreviewType.COURSEWARE_PRACTICE)
        }
    }

    override fun onPause() {
        // Skips the report when nothing was played, so pausing an untouched page sends no event.
        if (getPlayTime() > 0) {
            reportPlayStatistics()
        }
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            if (CoursewareScanManager.isCoursewareScanned(questionModel?.id?.toString())) {
                view.scanLabel.visibility = View.VISIBLE
            } else view.scanLabel.visibility = View.GONE
        } else {
            // Leaving the page resets, pauses and releases the player so it does not keep playing
            // off screen.
            view.commonVideoView.reset()
            view.commonVideoView.pause()
            view.commonVideoView.release()
        }
    }

    override fun onVideoComplete() {
        view.titleMask.visibility = View.GONE
        view.commonVideoView.release()
        // Listeners are set again on each completion; setting a listener replaces the previous
        // one, so repeats do not stack.
        val complete = ensureCompleteView()
        view.completeContainer.visibility = View.VISIBLE
        // The reused view may still be inside the container from an earlier completion, so the
        // container is cleared before adding it again.
        view.completeContainer.removeAllViews()
        view.completeContainer.addView(complete)
        complete.playAgain.setOnClickListener { replay() }
        complete.videoShare.setOnClickListener {
            shareCourseware()
            shared = true
        }
        complete.shareIcon.setOnClickListener {
            shareCourseware()
            shared = true
        }
        KejianVideoExplainAdPresenter(complete).loadKejianVideoAd(questionModel)
        // Unlike onPause this report runs without the play-time check.
        reportPlayStatistics()
    }

    override fun onResume() {
        // once the play limit is reached the video is not resumed
        if (getPlayCount() >= VideoPlayConfig.getMaxPlayCount()) {
            view.commonVideoView.showPlayLimit()
        } else super.onResume()
    }

    private fun shareCourseware() {
        // The same id, chapterId and projectId go both into the extra JSON and into the mini
        // program path query. For example, id 12, chapter 3 and project 5 give
        // "/pages/video/index/index?" followed by idKey=12&chapterIdKey=3&projectIdKey=5.
        questionModel?.let { kejianModel ->
            var params = ShareManager.Params(CoursewareDetailFragment.keys.shareKey())

            val ext = JSONObject()
            ext.put(CoursewareDetailFragment.keys.idKey(), kejianModel.id)
            ext.put(CoursewareDetailFragment.keys.chapterIdKey(), kejianModel.chapterId)
            ext.put(CoursewareDetailFragment.keys.projectIdKey(), kejianModel.projectId)
            params.setExtraJson(ext.toJSONString())

            params.setShareTitle(questionModel?.subTitle)
            // An image URL that ImageResource rejects with IllegalArgumentException is only
            // logged, so the share goes on without an image.
            try {
                params.setShareResource(ImageResource.fromUrl(questionModel?.imageUrl))
            } catch (e: IllegalArgumentException) {
                Logger.d("QuestionExplainShortVideoPresenter", e)
            }
            val data = WXProgramData()
            data.setUserName("YOUR_MINI_PROGRAM_ID")
            data.setPath(
                "/pages/video/index/index?" +
                        CoursewareDetailFragment.keys.idKey() + "=" + kejianModel.id +
                        "&" + CoursewareDetailFragment.keys.chapterIdKey() + "=" + kejianModel.chapterId +
                        "&" + CoursewareDetailFragment.keys.projectIdKey() + "=" + kejianModel.projectId
            )
            params.setWxProgramData(data)
            ShareTracker.share(params, ShareResultListener(), "答题页-课件视频分享")
            EventTracker.onEvent("答题页-科目一-课件视频分享")
        }
    }

    /**
     * Builds the completion view once from the presenter's view and returns the same instance
     * afterwards.
     */
    private fun ensureCompleteView(): QuestionExplainKejianVideoCompleteView {
        return if (completeView == null) {
            completeView = QuestionExplainKejianVideoCompleteView.newInstance(view)
            completeView!!
        } else completeView!!
    }

    /**
     * Turns share outcomes into toasts: cancel, data load error and share error all show the same
     * failure text.
     */
    class ShareResultListener : ShareCallback {
        override fun onLoadDataComplete(params: ShareManager.Params?) {}
        override fun onComplete(result: ShareResult?) {
            MainThreadUtils.toast("分享成功")
        }
        override fun onLoadDataError(params: ShareManager.Params?, e: Throwable?) {
            MainThreadUtils.toast("分享失败")
        }
        override fun onCancel(result: ShareResult?) {
            MainThreadUtils.toast("分享失败")
        }
        override fun onNotInstall(params: ShareManager.Params?, e: Throwable?) {
            MainThreadUtils.toast("未安装该应用")
        }
        override fun onError(result: ShareResult?, errorCode: Int, e: Throwable?) {
            MainThreadUtils.toast("分享失败")
        }
        override fun beforeShare(params: ShareManager.Params?) {
            // The event is counted only for the WEIXIN channel; other channels and a null params
            // pass silently.
            if (params != null && params.getShareChannel() == ShareChannel.WEIXIN) {
                EventTracker.onEvent("视频分享-微信好友")
            }
        }
    }

    private fun reportPlayStatistics() {
        questionModel?.let { model ->
            val properties = HashMap<String, Any>()
            properties[StatisticsUtils.StatisticsPropertyKey.STR1] = KemuStyleManager.getInstance().kemuStyle.kemuStyle
            // Subtitle is added only when present, since the map takes non-null values.
            model.subTitle?.let { properties[StatisticsUtils.StatisticsPropertyKey.STR2] = it }
            properties[StatisticsUtils.StatisticsPropertyKey.STR3] = model.questionId
            properties[StatisticsUtils.StatisticsPropertyKey.STR4] = (if (shared) 1 else 0)

            view.commonVideoView?.let {
                val progress = it.progress
                // For progress under 100, the padded progress digits are appended to "0." and
                // parsed, so the value reads as a fraction below one. At 100 or above it is fixed
                // at 1.0.
                if (progress < 100) {
                    properties[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = ("0." + VideoProgressStore.padNumber(progress)).toDouble()
                } else {
                    properties[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = 1.0
                }
            }
            // Play time is divided by 1000 before it is reported.
            properties[StatisticsUtils.StatisticsPropertyKey.DOUBLE2] = getPlayTime() / 1000

            StatisticsUtils.onEventProperties("答题页-课程播放", properties)
        }
    }

    /**
     * Falls back to an empty title when no model is bound.
     */
    override fun getVideoTitle(): String = questionModel?.subTitle ?: ""

    override fun pause() = view.commonVideoView.pause()
}
