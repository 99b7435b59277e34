/*
 * Binds one courseware video row. It fills in the image, title, subtitle and duration, attaches a
 * VideoItemClickListener, and then sets a status badge from the progress saved in
 * VideoProgressStore. The checks run in a fixed order: currently playing, then fully watched, then
 * partly watched with a percentage, and finally unwatched. setPlayingState turns the chosen state
 * into badge text and a background drawable. The badge is shown only to VIP users or while the
 * video plays.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView
import org.jetbrains.anko.backgroundResource
import app.courseware.VideoProgressStore
import app.vip.codes.PaidVipManager

class CoursewareDetailVideoPresenter(view: CoursewareDetailVideoListItemView) : BasePresenter2<CoursewareDetailVideoListItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        bindModel(model as CoursewareDetailVideoModel)
    }

    fun bindModel(model: CoursewareDetailVideoModel) {
        view.coursewareItemBg.loadImage(model.imageUrl, R.drawable.jiakao_bg_zhanweitu)
        view.coursewareItemDesc.text = model.subTitle
        view.coursewareItemTitle.text = model.title
        // Duration is in seconds and is shown as mm:ss, with minutes taken mod 60; for example 125
        // becomes "02:05". With no duration the time text is left as it was.
        if (model.duration != null) {
            var time = String.format("%02d:%02d", (model.duration!! / 60) % 60 , model.duration!! % 60)
            view.coursewareItemTime.text = time
        }

        view.setOnClickListener(VideoItemClickListener(model))
        // A missing id is looked up as -1.
        var info = VideoProgressStore.getVideoInfo(model.id?.toInt() ?: -1)
        // Playing takes priority over any stored progress, so a video being played never shows its
        // watched percentage.
        if (model.isPlaying == true) {
            // item正在播放
            setPlayingState(PlayStateConstants.playingText(), PlayStateConstants.playingState())
            return
        }
        if (info.complete) {
            // Stored progress is in milliseconds. A complete record counts as watched only when
            // its whole seconds equal the duration exactly: 300999 ms gives 300 and matches a
            // duration of 300.
            if (info.lastVideoProgress / 1000 == model.duration) {
                // 视频已经播放完成
                setPlayingState(PlayStateConstants.watchedText(), PlayStateConstants.watchedState())
                return
            }
        }
        if (info.lastVideoProgress != 0L && info.lastVideoProgress > 0) {
            // 视频有播放记录
            val currentDuration = info.lastVideoProgress.toInt() / 1000
            var percent = if (model.duration != null) (currentDuration.toFloat() / model.duration!! * 100).toInt() else 0
            if (model.duration == null) {
                percent = (currentDuration.toFloat()/0 * 100).toInt()
            }
            // Values of 100 or more show the watched state instead of a percentage.
            if (percent < 100) {
                setPlayingState("已看${percent}%", PlayStateConstants.partialState())
            } else {
                setPlayingState(PlayStateConstants.watchedText(), PlayStateConstants.watchedState())
            }
        } else {
            // 视频无播放记录
            setPlayingState(PlayStateConstants.unwatchedText(), PlayStateConstants.unwatchedState())
        }
    }

    private fun setPlayingState(text: String, state: Int) {
        view.coursewareItemPlaying.text = text
        // Unwatched, partial and any unknown state share the same background; only watched and
        // playing get their own.
        if (state == PlayStateConstants.unwatchedState()) {
            view.coursewareItemPlaying.backgroundResource = R.drawable.jiakao_bg_detail_yikan
        } else if (state == PlayStateConstants.watchedState()) {
            view.coursewareItemPlaying.backgroundResource = R.drawable.jiakao_bg_detailyikanwan
        } else if (state == PlayStateConstants.playingState()) {
            view.coursewareItemPlaying.backgroundResource = R.drawable.jiakao_bg_bofangzhong
        } else {
            view.coursewareItemPlaying.backgroundResource = R.drawable.jiakao_bg_detail_yikan
        }
        // Non-VIP users see the badge only while the item is playing; in every other state it is
        // removed from layout.
        if (PaidVipManager.getInstance().isVip || state == PlayStateConstants.playingState()) {
            view.coursewareItemPlaying.visibility = View.VISIBLE
        } else {
            view.coursewareItemPlaying.visibility = View.GONE
        }
    }


}
