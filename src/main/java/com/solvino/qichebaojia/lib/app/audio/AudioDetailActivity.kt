/*
 * Shows one audio review and drives the shared player from it. The audio comes in as a
 * serializable extra, and initViews fills the texts and wires the play button. Every player
 * callback re-runs updatePlayButton, so the label follows the player's real state. The player is
 * looked up through PlayerManager.get each time rather than kept in a field.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioHolder
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager
import com.solvino.qichebaojia.lib.model.entity.Audio

/**
 * One spoken review: its title, account, length and plays, and a button that plays, pauses or
 * resumes it.
 */
class AudioDetailActivity : BaseActivity() {
    private var audio: Audio? = null
    private lateinit var tvPlay: TextView

    override fun initContentView(): Int = R.layout.mcbd__audio_detail_activity

    override fun initVariables(bundle: Bundle?) {
        audio = bundle?.getSerializable(EXTRA_AUDIO) as? Audio
    }

    /**
     * Reports the variables as invalid when the extra was missing or was not an Audio.
     */
    override fun verityVariables(): Boolean = audio != null

    override fun initViews(savedInstanceState: Bundle?) {
        val audio = this.audio ?: return
        title = "大咖说车"
        findViewById<TextView>(R.id.tv_audio_detail_title).text = audio.title
        findViewById<TextView>(R.id.tv_audio_detail_name).text = audio.weMedia?.name
        findViewById<TextView>(R.id.tv_audio_detail_info).text = "${AudioHolder.formatDuration(audio.duration)} · ${audio.playCount}次"
        tvPlay = findViewById(R.id.tv_audio_detail_play)
        tvPlay.setOnClickListener {
            val manager = PlayerManager.get(this)
            // When the player holds another audio, a tap starts this one. When it holds this one,
            // a tap resumes if paused, pauses if playing, and stops in any other state such as
            // preparing.
            when {
                !manager.isSource(audio.playUrl) -> manager.play(audio)
                manager.isPaused -> manager.play()
                manager.isPlaying -> manager.pause()
                else -> manager.stop()
            }
            updatePlayButton()
        }
        updatePlayButton()
    }

    override fun initData() {
    }

    /**
     * The session and playback callbacks refresh the label, because the player can change state
     * without a tap.
     */
    override fun onMediaSessionConnected() {
        updatePlayButton()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updatePlayButton()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        updatePlayButton()
    }

    private fun updatePlayButton() {
        val audio = this.audio ?: return
        val manager = PlayerManager.get(this)
        // The label reads 暂停 only while this audio is playing or preparing. Otherwise it reads 播放,
        // including while another audio plays.
        tvPlay.text = if (manager.isSource(audio.playUrl) && (manager.isPlaying || manager.isPreparing)) "暂停" else "播放"
    }

    override fun getStatName(): String = "音频详情页"

    companion object {
        private const val EXTRA_AUDIO = "audio"

        @JvmStatic
        fun launch(context: Context?, audio: Audio?) {
            if (context == null || audio == null) return
            val intent = Intent(context, AudioDetailActivity::class.java)
            intent.putExtra(EXTRA_AUDIO, audio)
            // A context that is not an Activity has no task to start into, so the new-task flag is
            // required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
