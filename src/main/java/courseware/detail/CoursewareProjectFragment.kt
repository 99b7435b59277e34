/*
 * Shows the courseware project entries for the subject currently selected in KemuStyleManager,
 * loaded as a single page into a CoursewareAdapter. On every load, the fetcher asks
 * CoursewareRepository for the entries. An empty or failed load shows an error view, and tapping
 * it starts another load. When the fragment is destroyed, it unbinds the entry presenter that
 * CoursewarePresenterFactory holds.
 */
package courseware.detail

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.ui.framework.fetcher.BaseFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import style.KemuStyleManager
import app.asynclist.BaseCoursewareFragment
import app.courseware.CoursewarePresenterFactory
import app.courseware.adapter.CoursewareAdapter
import app.courseware.data.CoursewareRepository
import listadapter.BaseListAdapter

class CoursewareProjectFragment : BaseCoursewareFragment<CoursewareBaseModel>() {

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Adds a 30dp top inset and turns off both pull-to-refresh and load-more, so a new load
        // here only starts from the error view's click.
        xRecyclerView.setPadding(0, UiUtils.dip2px(30f), 0, 0)
        xRecyclerView.setPullRefreshEnabled(false)
        xRecyclerView.setLoadingMoreEnabled(false)
    }

    override fun newFetcher(): BaseFetcher<CoursewareBaseModel> {
        return object : BaseFetcher<CoursewareBaseModel>() {
            override fun fetchHttpData(pageModel: PageModel?): List<CoursewareBaseModel>? {
                // The subject is read on each fetch, so a reload after the subject changes loads
                // that subject's entries.
                val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB
                return CoursewareRepository.loadItemEntries(kemuStyle)
            }
        }
    }

    override fun createAdapter(): BaseListAdapter<CoursewareBaseModel> {
        return CoursewareAdapter()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * An empty result is treated the same as a failed load and shows the network error view.
     */
    override fun onNoFetchResult() {
        showErrorView()
    }

    override fun onLoadingFailed() {
        showErrorView()
    }

    private fun showErrorView() {
        showEmptyView(R.drawable.jiakao_kzt_wwl, "加载失败，请检查你的网络", View.OnClickListener {
            reload(this@CoursewareProjectFragment)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the ENTRY_ITEM presenter that the factory kept from its last createPresenter
        // call.
        CoursewarePresenterFactory.releaseEntryPresenter()
    }

    companion object {
        /**
         * Static entry point used by the error view's click listener to request a fresh load of
         * the given fragment.
         */
        fun reload(fragment: CoursewareProjectFragment) {
            fragment.requestLoad()
        }

    }

    override fun getStatName(): String {
        return "课件项目页"
    }
}
