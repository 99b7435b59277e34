/*
 * Binds one audio row in a list. update fills the texts and avatar, picks the left or right play
 * icon, and wires two taps. A tap on the play icon controls the shared player in place, and a tap
 * on the row logs a stat and opens the detail page. showPlaying swaps the icon and its content
 * description to match the player, and formatDuration is shared with the detail page.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity
import com.solvino.qichebaojia.lib.app.musicplayer.PlayerManager
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils

/**
 * A spoken review row: the account's avatar and name, the title, length and plays, and a play
 * button (at the row's end in the right style) that plays, pauses or resumes it in place. A tap on
 * the row opens the review.
 */
class AudioHolder(itemView: View, private val statProvider: UserBehaviorStatProvider) : RecyclerView.ViewHolder(itemView) {
    private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_audio_item_avatar)
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_audio_item_title)
    private val tvName: TextView = itemView.findViewById(R.id.tv_audio_item_name)
    private val tvInfo: TextView = itemView.findViewById(R.id.tv_audio_item_info)
    private val ivPlayLeft: ImageView = itemView.findViewById(R.id.iv_audio_item_play)
    private val ivPlayRight: ImageView = itemView.findViewById(R.id.iv_audio_item_play_right)
    private val vDivider: View = itemView.findViewById(R.id.v_audio_item_divider)

    fun update(audio: Audio?, drawBottomLine: Boolean, isRightStyle: Boolean, sourceSymbol: String) {
        // The divider is set before the null check, so even an empty row shows or hides it.
        vDivider.visibility = if (drawBottomLine) View.VISIBLE else View.GONE
        if (audio == null) {
            // Clearing the row listener stops a recycled holder from opening the audio it showed
            // before.
            itemView.setOnClickListener(null)
            return
        }
        ImageUtils.displayImage(ivAvatar, audio.weMedia?.avatar)
        tvName.text = audio.weMedia?.name
        tvTitle.text = audio.title
        tvInfo.text = "${formatDuration(audio.duration)} · ${audio.playCount}次"
        ivPlayLeft.visibility = if (isRightStyle) View.GONE else View.VISIBLE
        ivPlayRight.visibility = if (isRightStyle) View.VISIBLE else View.GONE
        val play = if (isRightStyle) ivPlayRight else ivPlayLeft
        // The player comes from the activity behind the row's context. The icon starts as playing
        // only while this row's audio is the player's source and is playing or preparing.
        val manager = PlayerManager.get(McbdUtils.getActivity(itemView.context))
        showPlaying(play, manager.isSource(audio.playUrl) && (manager.isPlaying || manager.isPreparing))
        play.setOnClickListener {
            // On the current source, a tap resumes when paused, pauses when playing and stops
            // otherwise. Only starting a different audio is logged as a play event.
            if (manager.isSource(audio.playUrl)) {
                when {
                    manager.isPaused -> manager.play()
                    manager.isPlaying -> manager.pause()
                    else -> manager.stop()
                }
            } else {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "$sourceSymbol-播放")
                manager.play(audio)
            }
            // Reads the player again after the tap, so the icon shows the state the call left
            // behind.
            showPlaying(play, manager.isSource(audio.playUrl) && (manager.isPlaying || manager.isPreparing))
        }
        itemView.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, sourceSymbol)
            AudioDetailActivity.launch(it.context, audio)
        }
    }

    private fun showPlaying(play: ImageView, playing: Boolean) {
        ImageUtils.displayImage(play, if (playing) R.drawable.mcbd__chexi_playing else R.drawable.mcbd__chexi_bofang)
        play.contentDescription = if (playing) "暂停" else "播放"
    }

    companion object {
        /** Seconds as mm:ss, or hh:mm:ss from an hour: 125 gives "02:05", 3725 "01:02:05". */
        @JvmStatic
        fun formatDuration(totalSeconds: Int): String {
            // Durations under an hour stay as two fields: 3599 gives 59:59, while 3600 gives
            // 01:00:00.
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60
            return if (minutes >= 60) String.format("%02d:%02d:%02d", minutes / 60, minutes % 60, seconds)
            else String.format("%02d:%02d", minutes, seconds)
        }
    }
}
