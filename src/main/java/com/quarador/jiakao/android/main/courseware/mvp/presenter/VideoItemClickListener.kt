/*
 * Handles a click on a video row. It finds the clicked video's position in its lecture list and
 * broadcasts a switch intent carrying a CoursewareVideoModel copy and that index. After that it
 * looks for any earlier lecture whose progress is not complete and shows a toast for the first one
 * found. The broadcast has already been sent by then, so the toast does not stop the switch.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import actions.CoursewareActions
import android.content.Intent
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import app.courseware.VideoProgressStore
import java.io.Serializable

class VideoItemClickListener(private val model: CoursewareDetailVideoModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        var index = 0
        // The lecture list must be non-null here, or the click throws.
        val items = model.lectureDataList!!
        // The index is the last position whose id equals the clicked id, and 0 when no id matches.
        for (i in 0 until items.size) {
            index = if (items[i].id == model.id) i else index
        }
        var intent = Intent(CoursewareActions.switchAction())
        intent.putExtra(CoursewareActions.modelExtraKey(), CoursewareVideoModel(model.articleId,
                model.commentCount,
                model.chapterId,
                model.duration,
                model.id,
                model.knowledgeList,
                model.questionCount,
                model.subTitle,
                model.title,
                model.imageUrl,
                model.videoUrlH,
                model.videoUrlL,
                model.videoUrlM,
                model.lectureDataList,
                model.isPlaying,
                model.chapterName) as Serializable)
        intent.putExtra(CoursewareActions.indexExtraKey(), index)
        CallalinConfig.getBroadcastManager().sendBroadcast(intent)

        for (i in 0 until items.size) {
            // Only lectures before the clicked one are checked, and lectures with a null id are
            // skipped.
            if (i < index) {
                items[i].id?.let { id ->
                    if (VideoProgressStore.getVideoInfo(id).complete == false) {
                        // 之前的视频还未学完
                        ToastUtils.showToast("还有课程未学完")
                        return
                    }
                }
            }
        }
    }
}
