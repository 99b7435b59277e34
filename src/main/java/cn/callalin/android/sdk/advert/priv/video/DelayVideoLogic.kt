/*
 * Schedules playback and release of an ad video on the main thread with a 200 ms delay, and hands
 * the actual work to a DefaultVideoLogic. Public calls post a message, and the handler callback
 * then runs doPlayVideo or doReleaseVideo. Both share the displaying flag, which stops a second
 * display from starting until a release or a failure clears it. Playback events are forwarded to
 * videoListener.
 */
package cn.callalin.android.sdk.advert.priv.video

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.priv.flow.FlowVideoSizeCache
import cn.callalin.android.sdk.advert.utils.Size

/**
 * 延迟显示视频
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DelayVideoLogic(val adItemHandler: AdItemHandler?, val videoView: VideoView) {

    /**
     * Message codes. Each kind is coalesced separately, so a release request does not drop a
     * pending display.
     */
    private val DISPLAY = 1
    private val RELEASE = 2

    val defaultVideoLogic = DefaultVideoLogic()
    var displaying = false

    var videoListener: VideoListener? = null

    private val delayDisplayHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == DISPLAY) doPlayVideo()
        if (msg.what == RELEASE) doReleaseVideo()
        false
    })

    /**
     * Does nothing when there is no adItemHandler or while a video is already showing.
     */
    private fun doPlayVideo() {
        if (!displaying && adItemHandler != null) {
            displaying = true
            // 如果有缓存size，并且宽高合法，那么开启自动调整大小
            val sizeCache: Size? = FlowVideoSizeCache.sizeMap[adItemHandler.videoInfo.url]
            defaultVideoLogic.autoChangeSize = sizeCache != null && sizeCache.width > 0 && sizeCache.height > 0
            defaultVideoLogic.display(videoView, adItemHandler, object : VideoListener {
                override fun onPlay() {
                    videoListener?.onPlay()
                }

                override fun onRelease() {
                    displaying = false
                    videoListener?.onRelease()
                }

                override fun onFail() {
                    displaying = false
                    videoListener?.onFail()
                }
            })
        }
    }

    fun delayDisplay() {
        sendDelayMsg(DISPLAY)
    }

    fun delayRelease() {
        sendDelayMsg(RELEASE)
    }

    /**
     * Removing pending messages of the same type first debounces the calls: delayDisplay at 0 ms
     * and again at 100 ms produces a single display at 300 ms.
     */
    private fun sendDelayMsg(type: Int) {
        delayDisplayHandler.removeMessages(type)
        val msg = Message.obtain(delayDisplayHandler)
        msg.what = type
        delayDisplayHandler.sendMessageDelayed(msg, 200)
    }

    private fun doReleaseVideo() {
        displaying = false
        defaultVideoLogic.release()
    }

    fun delayWindowVisibilityChanged(visibility: Int) {
        defaultVideoLogic.windowVisibilityChanged(visibility) {
            delayDisplay()
        }
    }
}
