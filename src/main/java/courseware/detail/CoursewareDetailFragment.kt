/*
 * newInstance stores the opened lecture in the arguments, and onInflated reads it back, builds the
 * lecture list and the four sections, and starts playback. playLecture is the single path for
 * changing lectures: it runs at start and whenever the switch broadcast names another index, and
 * it rebinds the title and knowledge points. Every progress tick is saved to VideoProgressStore,
 * while pause and completion also broadcast the current model. The receiver registered in
 * onInflated is unregistered in onDestroyView.
 */
package courseware.detail

import actions.CoursewareActions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.asynclist.BaseFragment2
import app.courseware.VideoProgressStore
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.video.widgets.CallalinVideoView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareCommentEmptyModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailListModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailTableModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailTitleModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareCommentPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailTablePresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailTitlePresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailVideoListPresenter
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareCommentView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListView
import exam.ErrorPairUtils
import style.CarStyleManager
import style.KemuStyleManager

/**
 * A lecture's page: its video on top, then its title with share, the chapter's other lectures, its
 * knowledge points and comments. Watched progress is kept per lecture and broadcast to the lists.
 */
class CoursewareDetailFragment : BaseFragment2() {

    /**
     * Names of what the page shares and broadcasts.
     */
    object keys {
        fun shareKey() = "jiakao-courseware-video"
        fun idKey() = "id"
        fun chapterIdKey() = "chapterId"
        fun projectIdKey() = "projectId"
        /**
         * notifyProgress sends this through the local broadcast manager, with the lecture under
         * extraModelKey.
         */
        fun updateAction() = "com.quarador.jiakao.android.courseware.VIDEO_UPDATED"
        fun extraModelKey() = "__courseware_detail_model__"
        /**
         * The argument key under which newInstance stores the lecture and onInflated reads it
         * back.
         */
        fun modelArgKey() = "__courseware_detail_arg_model__"
    }

    private lateinit var videoView: CallalinVideoView
    private lateinit var titlePresenter: CoursewareDetailTitlePresenter
    private lateinit var listPresenter: CoursewareDetailVideoListPresenter
    private lateinit var tablePresenter: CoursewareDetailTablePresenter
    /**
     * The chapter's lectures, or only the opened one; the switch broadcast and the title's
     * position text both index into this list.
     */
    private var lectures: List<CoursewareVideoModel> = emptyList()
    /**
     * The lecture now in the player. The play listener reads it to know whose progress to save,
     * and the knowledge-point callback compares against it to drop stale results.
     */
    private var current: CoursewareVideoModel? = null

    private val switchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing index reads as -1, and any index outside the list is ignored; with three
            // lectures, index 3 does nothing.
            val index = intent.getIntExtra(CoursewareActions.indexExtraKey(), -1)
            if (index in lectures.indices) {
                listPresenter.selectVideo(index)
                playLecture(lectures[index])
            }
        }
    }

    override fun getLayoutResId() = R.layout.courseware__fragment_detail

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val model = arguments?.getSerializable(keys.modelArgKey()) as? CoursewareVideoModel
        // With no lecture, the screen closes and the lateinit fields stay unset, which is why
        // onPause and onDestroyView check videoView first.
        if (model == null) {
            MainThreadUtils.toast("数据错误")
            activity?.finish()
            return
        }
        lectures = model.lectureDataList ?: emptyList()
        // A lecture without a chapter list becomes a list of one, so the position text reads 1 of
        // 1.
        if (lectures.isEmpty()) {
            lectures = listOf(model)
        }
        // Flags the lecture with the opened id; the first playLecture call below picks the flagged
        // one.
        lectures.forEach { it.isPlaying = it.id == model.id }

        videoView = contentView.findViewById(R.id.courseware_video)
        val group = contentView.findViewById<ViewGroup>(R.id.courseware_detail_content)
        val titleView = CoursewareDetailTitleView(group.context)
        val listView = CoursewareDetailVideoListView(group.context)
        val tableView = CoursewareDetailTableView(group.context)
        val commentView = CoursewareCommentView(group.context)
        // Added in this order, the sections stack as title, lecture list, knowledge points and
        // comments.
        group.addView(titleView)
        group.addView(listView)
        group.addView(tableView)
        group.addView(commentView)
        titlePresenter = CoursewareDetailTitlePresenter(titleView)
        listPresenter = CoursewareDetailVideoListPresenter(listView)
        tablePresenter = CoursewareDetailTablePresenter(tableView)
        listPresenter.bind(CoursewareDetailListModel(lectures))
        // The comments section gets an empty model, and no presenter is kept for it, so it is
        // never rebound.
        CoursewareCommentPresenter(commentView).bind(CoursewareCommentEmptyModel())

        videoView.setPlayListener(object : CallalinVideoView.PlayListener {
            override fun onProgress(positionMs: Long, durationMs: Long) {
                // Every tick only saves; pause and completion below also broadcast.
                VideoProgressStore.saveProgress(current?.id, positionMs)
            }

            override fun onPause(positionMs: Long) {
                VideoProgressStore.saveProgress(current?.id, positionMs)
                notifyProgress()
            }

            override fun onComplete(durationMs: Long) {
                VideoProgressStore.saveProgress(current?.id, durationMs)
                // Completion stores the full duration and the complete flag, so playing this
                // lecture again later starts it without a seek.
                VideoProgressStore.setComplete(current?.id, true)
                notifyProgress()
            }
        })
        CallalinConfig.getBroadcastManager().registerReceiver(switchReceiver, IntentFilter(CoursewareActions.switchAction()))
        playLecture(lectures.first { it.isPlaying == true })
    }

    private fun playLecture(lecture: CoursewareVideoModel) {
        // Pauses the old lecture before the new source replaces it; choosing the lecture already
        // in the player skips this step.
        if (current != null && current !== lecture && videoView.isPlaying()) {
            videoView.pause()
        }
        current = lecture
        val index = lectures.indexOf(lecture)
        // The position text is built from index + 1 and the list size, so the second of five
        // lectures gives 2 and 5.
        titlePresenter.bind(CoursewareDetailTitleModel(lecture.title, "第${index + 1}节/共${lectures.size}节", false,
                lecture.id, lecture.chapterId, lecture.projectId, lecture.subTitle, lecture.imageUrl))
        // The knowledge points come from the server's list: read it off the main thread first.
        CallalinConfig.execute(Runnable {
            ErrorPairUtils.loadKnowledgeDetails(CarStyleManager.getInstance().carStyle, KemuStyleManager.getInstance().kemuStyle)
            MainThreadUtils.post {
                // Drops the result if the fragment was removed or another lecture was chosen
                // during the load, so one lecture's points never show under another.
                if (isAdded && current === lecture) {
                    tablePresenter.bind(CoursewareDetailTableModel(lecture.knowledgeList))
                }
            }
        })
        // A lecture without an id looks up -1.
        val info = VideoProgressStore.getVideoInfo(lecture.id ?: -1)
        // Duration comes in seconds and is converted to milliseconds, the unit of the player and
        // saved progress: 90 becomes 90000, and a missing duration becomes 0.
        val durationMs = (lecture.duration ?: 0) * 1000
        // Takes the M URL first, then H, then L.
        videoView.setVideo(lecture.videoUrlM ?: lecture.videoUrlH ?: lecture.videoUrlL, durationMs)
        // Resumes only a lecture that is unfinished and whose saved position is short of the end;
        // a saved 95000 ms on a 90000 ms video plays without a seek.
        if (!info.complete && info.lastVideoProgress < durationMs) {
            videoView.seekTo(info.lastVideoProgress)
        }
        videoView.play()
    }

    private fun notifyProgress() {
        val lecture = current ?: return
        // Sends two broadcasts: the local one carries the current model for updateAction
        // listeners, and the other sends only the progress action, with no extras.
        val update = Intent(keys.updateAction())
        update.putExtra(keys.extraModelKey(), lecture)
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(update)
        CallalinConfig.getBroadcastManager().sendBroadcast(Intent(CoursewareActions.progressAction()))
    }

    override fun onPause() {
        super.onPause()
        // Checks initialization because onInflated can return before videoView is set.
        if (::videoView.isInitialized && videoView.isPlaying()) {
            videoView.pause()
        }
    }

    override fun onDestroyView() {
        // The receiver is removed before the player is released, so no switch broadcast reaches a
        // released player.
        CallalinConfig.getBroadcastManager().unregisterReceiver(switchReceiver)
        if (::videoView.isInitialized) {
            videoView.release()
        }
        super.onDestroyView()
    }

    override fun getStatName() = "课程页"

    companion object {
        fun newInstance(model: CoursewareVideoModel): CoursewareDetailFragment {
            val fragment = CoursewareDetailFragment()
            val bundle = Bundle()
            // onInflated reads this model back, and closes the screen if it is absent.
            bundle.putSerializable(keys.modelArgKey(), model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
