/*
 * Requests and abandons transient music-stream audio focus through one stored listener. Passing
 * that same listener instance lets the abandon call match the earlier request. The caller's
 * callback receives true only for AUDIOFOCUS_GAIN and false for every other focus change.
 */
package com.quarador.jiakao.android.utils

import android.content.Context
import android.media.AudioManager

/**
 * 请求对音频播放器控制权，使用此类时应始终确保成对地调用请求权和放弃权方法
 */
class AudioFocusHelper(
        val context: Context,
        private val audioFocusListener: (Boolean) -> Unit
) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        audioFocusListener(focusChange == AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * 请求允许成功播放音频
     */
    fun requestAudioFocus() {
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    /**
     * 释放播放器控制权
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
