/*
 * Plays one audio file at a time through the single shared INSTANCE. play throws away any earlier
 * MediaPlayer, builds a new one, prepares it synchronously and starts it. pause, resume and stop
 * act on the current player, and isPaused is true only between a successful pause and the next
 * play, resume, stop or destroy. The completion and prepared listeners are looked up through their
 * getters when each event fires, so replacing them later also affects a player that is already
 * running.
 */
package audio

import android.media.MediaPlayer

import cn.callalin.android.core.utils.MainThreadUtils

import kotlin.jvm.JvmStatic

class AudioPlayer private constructor() {
    private var mediaPlayer: MediaPlayer? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    var isPaused = false
        private set

    val isPlaying: Boolean
        get() = mediaPlayer != null && mediaPlayer!!.isPlaying

    /**
     * If setDataSource, prepare or start fails, a toast is shown and the unstarted player stays in
     * mediaPlayer until the next play or destroy.
     */
    fun play(playFile: String) {
        isPaused = false
        destroy()
        mediaPlayer = MediaPlayer()
        try {
            val player = mediaPlayer
            if (player != null) {
                player.setDataSource(playFile)
                player.isLooping = false
                player.setOnCompletionListener { val completionListener = getOnCompletionListener()
                    completionListener?.onCompletion(it)
                }
                player.prepare()
                player.setOnPreparedListener { val preparedListener = getOnPreparedListener()
                    if (preparedListener != null) {
                        preparedListener.onPrepared(it)
                    }
                }
                player.start()
            }
        } catch (e: Exception) {
            MainThreadUtils.toast("播放出错，请重试")
        }

    }

    /**
     * Pausing a player that is not currently playing does nothing, so isPaused stays false.
     */
    fun pause() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            isPaused = true
            mediaPlayer!!.pause()
        }
    }


    fun resume() {
        isPaused = false
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    fun stop() {
        isPaused = false
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
        }
    }

    /**
     * The player is stopped, reset and released in that order, then cleared, so isPlaying reports
     * false afterwards.
     */
    fun destroy() {
        isPaused = false
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
        }
        mediaPlayer = null
    }


    /**
     * 获取播放结束的监听
     */
    fun getOnCompletionListener(): MediaPlayer.OnCompletionListener? {
        return completionListener
    }

    /**
     * 设置播放结束的监听
     */
    fun setOnCompletionListener(completionListener: MediaPlayer.OnCompletionListener?) {
        this.completionListener = completionListener
    }

    fun getOnPreparedListener(): MediaPlayer.OnPreparedListener? {
        return preparedListener
    }

    fun setOnPreparedListener(preparedListener: MediaPlayer.OnPreparedListener?) {
        this.preparedListener = preparedListener
    }

    companion object {
        @JvmStatic
        val INSTANCE = AudioPlayer()
    }//音频播放
}
