/*
 * Lists the sections of one courseware project, identified by the project id and name passed in
 * the fragment arguments. onCreate reads those arguments, the fetcher hands them to
 * CoursewareRepository to build the rows, and CoursewareAdapter displays them as one page.
 * Pull-to-refresh reloads the list, and an empty or failed load shows an error view whose tap
 * reloads it. onDestroy unbinds the video-list presenter that the factory keeps.
 */
package courseware.detail

import android.os.Bundle
import android.view.View
import cn.callalin.android.ui.framework.fetcher.BaseFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.activity.CoursewareListActivity
import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import app.asynclist.BaseCoursewareFragment
import app.courseware.CoursewarePresenterFactory
import app.courseware.adapter.CoursewareAdapter
import app.courseware.data.CoursewareRepository
import listadapter.BaseListAdapter

class CoursewareSectionFragment : BaseCoursewareFragment<CoursewareBaseModel>() {
    /**
     * The id stays -1 and the name stays empty when the fragment has no arguments; the fetcher
     * passes both to the repository unchanged.
     */
    var projectId = -1
    var projectName = ""

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Unlike the project screen, pull-to-refresh stays enabled here, while load-more is off.
        xRecyclerView.setPullRefreshEnabled(true)
        xRecyclerView.setLoadingMoreEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The keys come from CoursewareListActivity, which must put both values in the
            // arguments for the right project to load.
            projectId = bundle.getInt(CoursewareListActivity.PARAMS_PROJECT_ID)
            projectName = bundle.getString(CoursewareListActivity.COURSEWARE_TITLE)
        }
    }

    override fun newFetcher(): BaseFetcher<CoursewareBaseModel> {
        return object : BaseFetcher<CoursewareBaseModel>() {
            override fun fetchHttpData(pageModel: PageModel?): List<CoursewareBaseModel>? {
                // Uses the fields set in onCreate, so the arguments must be in place before the
                // first load.
                return CoursewareRepository.buildCoursewareList(projectId, projectName)
            }
        }
    }

    override fun createAdapter(): BaseListAdapter<CoursewareBaseModel> {
        return CoursewareAdapter()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onLoadingFailed() {
        showErrorView()
    }

    /**
     * An empty list is shown with the same network error view as a failed load.
     */
    override fun onNoFetchResult() {
        showErrorView()
    }

    private fun showErrorView() {
        showEmptyView(R.drawable.jiakao_kzt_wwl, "加载失败，请检查你的网络", View.OnClickListener {
            reload(this@CoursewareSectionFragment)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the LIST_CONTENT presenter that the factory created most recently.
        CoursewarePresenterFactory.releaseVideoListPresenter()
    }

    override fun getStatName(): String {
        return "课件章节列表页"
    }

    companion object {
        /**
         * Static entry point used by the error view's click listener to request a fresh load.
         */
        fun reload(fragment: CoursewareSectionFragment) {
            fragment.requestLoad()
        }
    }
}
