/*
 * Plays the VideoCommonData passed in its arguments through a preview video view and relays the
 * player's events to two public listeners. All setup happens once in onInflated. The view is
 * configured, completion, progress and play-state callbacks are forwarded to
 * onVideoCompleteListener, full-screen changes go to onFullScreenListener, and preview playback
 * starts. The lifecycle methods pause, resume and release the same view. Each resume re-applies
 * the preview limit from the current VIP state.
 */
package practice.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.asynclist.BaseFragment2 as BaseFragment3
import app.vip.codes.PaidVipManager
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.video.manager.PlayState
import cn.callalin.android.video.widgets.CallalinVideoView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.mvp.view.VideoPreviewView
import com.quarador.jiakao.android.practice_refactor.data.practice.VideoCommonData
import com.quarador.jiakao.android.practice_refactor.manager.PreviewType
import com.quarador.jiakao.android.ui.JiakaoCommonVideoView
import com.quarador.jiakao.android.utils.EventTracker
import video.VideoPlayListener

/**
 * 通用视频播放页面
 */
class CommonVideoFragment : BaseFragment3() {

    private var videoView: VideoPreviewView? = null

    /**
     * Returns the inflated view cast to JiakaoCommonVideoView; it is null before onInflated has
     * run.
     */
    fun getVideoView(): JiakaoCommonVideoView? {
        return videoView as JiakaoCommonVideoView?
    }

    override fun getLayoutResId(): Int {
        return R.layout.jiakao__common_video_fragment
    }
    override fun getStatName(): String {
        return "通用视频播放页"
    }

    /**
     * The forwarding listeners read this field on every event, so it can be replaced at any time,
     * and null silences the events.
     */
    var onVideoCompleteListener: VideoPlayListener? = null

    var onFullScreenListener: CallalinVideoView.OnFullScreenListener? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        videoView = findViewById(R.id.jiakao__common_video) as VideoPreviewView?
        if (arguments == null) {
            Logger.d("JiakaoCommonVideoFragment", "arguments is null")
            return
        }
        // The key must match the one newInstance in VideoFragmentFactory uses to store the data.
        val data = arguments!!.getSerializable("__key_video_data__") as VideoCommonData
        videoView!!.setUsingCache(true)
        videoView!!.setPreviewMode(true)
        videoView!!.setShowVideoTail(false)
        videoView!!.setBackgroundColor(Color.BLACK)
        videoView!!.setVideoData(data.videos, data.imgUrl, data.videoTitle, 1, 0)
        videoView!!.setOnVideoCompleteListener(object : VideoPlayListener {

            override fun onComplete(playView: CallalinVideoView) {
                onVideoCompleteListener?.onComplete(playView)
            }

            override fun onProgress(progress: Long, duration: Long) {
                onVideoCompleteListener?.onProgress(progress, duration)
            }

            override fun onPlayStateChanged(playState: PlayState) {
                onVideoCompleteListener?.onPlayStateChanged(playState)
            }
        })
        // A seekTo value up to 1000 starts from the beginning. A larger value starts playback and
        // then jumps to the value divided by 1000, so 45500 seeks to 45.
        if (data!!.seekTo > 1000) {
            videoView!!.play()
            videoView!!.seekTo((data.seekTo / 1000).toInt())
        }


        //   播放页全屏
        videoView!!.setOnFullScreenListener(object : CallalinVideoView.OnFullScreenListener {
            override fun onFullScreen(mState: Boolean) {
                onFullScreenListener?.onFullScreen(mState)
            }
        })
        videoView!!.setBackViewClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }
        })


        //   播放页回退
        val backView = videoView!!.findViewById<View>(R.id.mc_back)
        // The back control and the fullscreen control both report leaving full screen and then
        // finish the whole host activity.
        if (backView != null) {
            backView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onFullScreenListener?.onFullScreen(false)
                    activity?.finish()
                }
            })
        }


        //   全屏
        videoView!!.findViewById<View>(R.id.fullscreen)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onFullScreenListener?.onFullScreen(false)
                activity?.finish()
            }
        })

        //   开始播放
        videoView!!.setOnPlayListener(object : View.OnClickListener {
            // Tapping play runs the same preview call that ends setup.
            override fun onClick(v: View) {
                videoView!!.preview(PreviewType.COURSEWARE_PRACTICE)
            }
        })

        //  播放
        videoView!!.preview(PreviewType.COURSEWARE_PRACTICE)
    }


    override fun onPause() {
        if (videoView != null) {
            videoView!!.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (EventTracker.shouldResetScreen(context)) {
            EventTracker.resetScreen(activity)
        }

        if (videoView != null) {
            videoView!!.onResume()
        }
        super.onResume()

        if (videoView != null) {
            // This runs after super.onResume on every resume, so a VIP status gained while away
            // lifts the preview limit on return.
            videoView!!.setPreviewLimited(!PaidVipManager.getInstance().isVip())
        }
    }

    override fun onDestroyView() {
        if (videoView != null) {
            // Frees the player when the view goes away; if the view is recreated, onInflated
            // configures a new one from scratch.
            videoView!!.release()
        }
        super.onDestroyView()
    }
}
