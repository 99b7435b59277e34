/*
 * Binds one courseware chapter of the error-question list: a title plus a flow layout of lectures,
 * each of which can start a practice session on its own error questions. showChapter stores the
 * chapter in chapterModel, fills the layout and installs an item listener. A tap checks the
 * lecture's questions, then opens practice directly when logged in, or after a login dialog is
 * dismissed. A launch marks the stored chapter, not the lecture, as clicked.
 */
package app.myerror.presenter

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import style.CarStyleManager
import style.KemuStyleManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.base.login.model.JiakaoLoginSmsModel
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareChapterModel
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareLectureModel
import com.quarador.jiakao.android.my_error.view.CoursewareFlowLayout
import com.quarador.jiakao.android.my_error.view.ErrorListItemCoursewareView
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.LoginNavigator

/**
 * 错题列表 presenter
 */
class ErrorListCoursewarePresenter constructor(view: ErrorListItemCoursewareView): BasePresenter2<ErrorListItemCoursewareView, ErrorListCourseWareChapterModel>(view) {

    /**
     * Last chapter passed to showChapter, read by openLecturePractice to set itemClicked; null
     * until the first bind.
     */
    private var chapterModel: ErrorListCourseWareChapterModel? = null

    override fun bind(model: ErrorListCourseWareChapterModel) {
        showChapter(model)
    }

    fun showChapter(chapter: ErrorListCourseWareChapterModel) {
        chapterModel = chapter
        view.coursewareTitle.text = chapter.chapterTitle
        // 在流式布局中放置数据
        view.flowlayout.setListTextViews(chapter.coursewareList)
        // The click position is used as an index into the same coursewareList that was handed to
        // the flow layout just above.
        view.flowlayout.setOnItemClickListener(object : CoursewareFlowLayout.ItemClickListener{
            override fun onItemClick(position: Int) {
                val coursewareList = chapter.coursewareList
                val lecture = coursewareList!![position]
                // A lecture with no questions stops with a toast and never prompts for login.
                if (CollectionUtils.isEmpty(lecture.errorQuestionList)) {
                    MainThreadUtils.toast("当前错题库无错题")
                } else {
                    val accountManager = AccountManager.getInstance()
                    if (!accountManager.isLogin()) {
                        syncLectureAfterLogin(lecture)
                    } else {
                        openLecturePractice(lecture)
                    }
                }
            }
        })

    }

    private fun syncLectureAfterLogin(lecture: ErrorListCourseWareLectureModel) {
        val activity: Context? = view.context
        var supportFragmentManager: FragmentManager? = null
        // Only an AppCompatActivity context gives a fragment manager; with any other context the
        // tap has no effect.
        if (activity is AppCompatActivity) {
            supportFragmentManager = activity.supportFragmentManager
        }
        if (supportFragmentManager != null) {
            // Practice for this lecture is opened when the dialog is dismissed, whatever the login
            // result.
            LoginNavigator.show(supportFragmentManager, JiakaoLoginSmsModel("practice", null, "同步最新错题数据")).setOnDismissListener {
                openLecturePractice(lecture)
            }
        }
    }

    /**
     * 进入练习页面
     */
    private fun openLecturePractice(lecture: ErrorListCourseWareLectureModel) {
        // Checked again because this also runs from the login dialog's dismiss listener.
        if (CollectionUtils.isEmpty(lecture.errorQuestionList)) {
            MainThreadUtils.toast("当前无错题")
        } else {
            val context = this.view.context
            val carStyle: CarStyle = CarStyleManager.getInstance().carStyle
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            // Practice starts at index 0 of the lecture's error questions.
            PracticeLauncher.launch(context, carStyle, kemuStyle, lecture.errorQuestionList, 0)
            // With chapterModel still null, nothing is marked.
            chapterModel?.itemClicked = true
        }
    }
}
