/*
 * Runs the short-video explanation on the answer page. It shows the title, plays the video and
 * wires the share buttons. When playback ends it shows a completion panel, and it reports play
 * statistics on completion and on pause. bindShortVideo must run first, because it stores
 * videoModel, which sharing and statistics both read. Before any bind, sharing shows a failure
 * toast and no statistics are sent. The shared flag is set by every share click and is read later
 * when the statistics map is built.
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
import cn.callalin.android.ui.framework.mvp.BaseModel
import style.KemuStyleManager
import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainShortVideoCompleteView
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainShortVideoView
import com.quarador.jiakao.android.practice_refactor.view.practice.CommonVideoView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.ShareTracker
import com.quarador.jiakao.android.utils.StatisticsUtils
import sharecallback.ShareCallback
import shareresult.ShareResult
import videoplayer.ProgressListener
import app.courseware.VideoProgressStore

/**
 * 答题页面
 * 科目一
 * 短视频
 */
class QuestionExplainShortVideoPresenter2(_view: QuestionExplainShortVideoView) : QuestionBaseVideoPresenter<QuestionExplainShortVideoView, BaseModel>(_view) {
    /**
     * 已经分享过了？
     */
    private var shared: Boolean = false
    /**
     * Holds the most recently bound model. It stays null until bindShortVideo runs, and sharing,
     * statistics and getVideoTitle all fall back on null checks.
     */
    private var videoModel: QuestionShortVideoModel? = null

    /**
     * Passed as the channel id to ShareManager.Params in shareShortVideo and returned by
     * getShareChannelId.
     */
    private val shareChannelId: String = "jiakaobaodian-shortvideo-share"


    /**
     * Both entry points cast to QuestionShortVideoModel, so another non-null subtype throws
     * ClassCastException, while null passes through as null.
     */
    override fun bindVideoModel(model: QuestionBaseVideoModel?) {
        bindShortVideo(model as QuestionShortVideoModel?)
    }

    override fun bind(model: BaseModel?) {
        bindShortVideo(model as QuestionShortVideoModel?)
    }

    fun getShareChannelId(): String {
        return shareChannelId
    }

    /**
     * The parent binding runs before the model is stored, and every call replaces the progress,
     * play and share listeners set by the previous bind.
     */
    fun bindShortVideo(shortVideoModel: QuestionShortVideoModel?) {
        super.bindVideoModel(shortVideoModel)

        videoModel = shortVideoModel

        view.practiceVideoTitle.text = shortVideoModel?.title

        // The video player's toolbar is looked up only to serve as the visibility reference for
        // the title mask.
        val toolBar = view.commonVideoView.findViewById<View>(R.id.mc_tools_bar)
        view.commonVideoView.setProgressListener(object : ProgressListener {
            override fun onProgress(i: Int) {
                // On each progress tick the mask follows the toolbar's visibility, and it animates
                // only when the two differ. For example, if the toolbar is VISIBLE and the mask is
                // GONE, the mask fades in and becomes VISIBLE, and later ticks do nothing until
                // the toolbar changes again.
                if (view.titleMask.visibility != toolBar.visibility) {
                    val animation = if (toolBar.visibility == View.VISIBLE) {
                        AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
                    } else {
                        AnimationUtils.loadAnimation(view.context, android.R.anim.fade_out)
                    }
                    view.titleMask.startAnimation(animation)
                    view.titleMask.visibility = toolBar.visibility
                }
            }
        })
        view.commonVideoView.setOnPlayListener(object : CommonVideoView.OnPlayListener {
            override fun onPlay() {
                // Plays the URL of the model captured at bind time, which is null if that model
                // was null.
                this@QuestionExplainShortVideoPresenter2.view.commonVideoView.play(shortVideoModel?.videoUrl)
            }
        })
        view.practiceVideoShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                shareShortVideo()
                // The flag is set once the share call returns, even if the share fails or was
                // rejected for lack of a model.
                shared = true
            }

        })
    }

    private fun shareShortVideo() {
        // A local copy lets the null check smart-cast for the rest of the method.
        val shareModel = videoModel
        if (shareModel == null) {
            MainThreadUtils.toast("分享失败，请重试!")
            return
        }
        val params = ShareManager.Params(shareChannelId)
            // Share data carries the question id and video id as JSON.
            val json = JSONObject()
            json.put("questionId", shareModel.questionId)
            json.put("id", shareModel.id)
        params.setShareData(json)
        params.setShareTitle(shareModel.title)

        // If ImageResource.fromUrl throws IllegalArgumentException, the exception is logged and
        // the share goes ahead without an image.
        try {
            params.setShareResource(ImageResource.fromUrl(shareModel.videoImage))
        } catch (e: IllegalArgumentException) {
            Logger.d("QuestionExplainShortVideoPresenter", e)
        }

        //添加小程序
        val shareExtraData = WXProgramData()
        shareExtraData.setUserName("gh_placeholder")
        // Embeds both ids as query parameters. For example, questionId 12 and id 5 end the path
        // with questionId=12&id=5.
        shareExtraData.setPath("/pages/video/index/index?selected=true&questionId=${shareModel.questionId}&id=${shareModel.id}")
        params.setExtraData(shareExtraData)

        // Each share gets a fresh callback instance, and the event is recorded after the share
        // call is made.
        ShareTracker.share(params, ShortVideoShareCallback(), "答题页-短视频分享")
        EventTracker.onEvent("答题页-科目一-短视频分享")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes hidden, the player is paused, reset and released in that order.
        if (!isVisibleToUser) {
            view.commonVideoView.pause()
            view.commonVideoView.reset()
            view.commonVideoView.release()
        }
    }

    /**
     * Releases the player before swapping the mask for the completion panel.
     */
    override fun onVideoComplete() {
        view.commonVideoView.release()
        view.titleMask.visibility = View.GONE
        view.completeContainer.visibility = View.VISIBLE
        val completeView = getCompleteView()
        // The completion view is cached, so these listeners are set again on every completion and
        // replace the earlier ones.
        completeView.playAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                replay()
            }
        })
        completeView.videoShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                shareShortVideo()
                shared = true
            }
        })
        completeView.shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                shareShortVideo()
                shared = true
            }

        })
        // Clearing the container first detaches the cached completion view from its earlier add,
        // so adding it again does not fail because it already has a parent.
        view.completeContainer.removeAllViews()
        view.completeContainer.addView(completeView)
        // A new ad presenter is created for every completion.
        ShortVideoExplainAdPresenter(completeView).loadVideoAd(videoModel)

        reportPlayStatistics()
    }

    override fun replay() {
        super.replay()
        EventTracker.onEvent("答题页-科目一-短视频重播")
    }

    override fun onPause() {
        // Reports only if some play time has accumulated.
        if (getPlayTime() > 0) {
            reportPlayStatistics()
        }
        super.onPause()
    }

    override fun getVideoTitle(): String {
        return videoModel?.title ?: ""
    }

    /**
     * Builds the property map for the "短视频播放" event and skips reporting when no model is bound.
     */
    private fun reportPlayStatistics() {
        val videoModel = videoModel
        if (videoModel != null) {
            val map = HashMap<String, Any?>()
            map[StatisticsUtils.StatisticsPropertyKey.STR1] = KemuStyleManager.getInstance().getKemuStyle().getKemuStyle()
            map[StatisticsUtils.StatisticsPropertyKey.STR2] = videoModel.title
            map[StatisticsUtils.StatisticsPropertyKey.STR3] = videoModel.questionId
            // The shared flag is recorded as 1 or 0.
            map[StatisticsUtils.StatisticsPropertyKey.STR4] = if (shared) 1 else 0
            view.commonVideoView?.run {
                val progress = view.commonVideoView.progress
                // Progress below 100 becomes a fraction by putting "0." in front of padNumber's
                // text, so if padNumber returns "45" the value is 0.45. Progress of 100 or more is
                // recorded as 1.0.
                if (progress < 100) {
                    map[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = "0.${VideoProgressStore.padNumber(progress)}".toDouble()
                } else {
                    map[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = 1.0
                }
            }
            // Play time is divided by 1000 before it is recorded.
            map[StatisticsUtils.StatisticsPropertyKey.DOUBLE2] = getPlayTime() / 1000
            StatisticsUtils.onEventProperties("短视频播放", map)

        }
    }

    /**
     * Created on first use and reused for every later completion.
     */
    private var completeView: QuestionExplainShortVideoCompleteView? = null

    private fun getCompleteView(): QuestionExplainShortVideoCompleteView {
        return completeView ?: QuestionExplainShortVideoCompleteView.newInstance(view).apply { completeView = this }
    }

    /**
     * Stopping only resets the player, with no release.
     */
    override fun stopVideo() {
        view.commonVideoView.reset()
    }

    /**
     * Turns share outcomes into toasts. A cancel shows the same failure message as an error, and
     * the data-loaded callback does nothing.
     */
    class ShortVideoShareCallback : ShareCallback {
        override fun onLoadDataComplete(params: ShareManager.Params?) {

        }

        override fun onComplete(result: ShareResult?) {
            MainThreadUtils.toast("分享成功")
        }

        override fun onLoadDataError(params: ShareManager.Params?, error: Throwable?) {
            MainThreadUtils.toast("分享失败")
        }

        override fun onCancel(result: ShareResult?) {
            MainThreadUtils.toast("分享失败")
        }

        override fun onNotInstall(params: ShareManager.Params?, error: Throwable?) {
            MainThreadUtils.toast("未安装该应用")
        }

        override fun onError(result: ShareResult?, code: Int, error: Throwable?) {
            MainThreadUtils.toast("分享失败")
        }

        override fun beforeShare(params: ShareManager.Params?) {
            // Records the event only for the WEIXIN channel.
            if(params?.getShareChannel() == ShareChannel.WEIXIN) {
                EventTracker.onEvent("视频分享-微信好友")
            }
        }
    }

}
