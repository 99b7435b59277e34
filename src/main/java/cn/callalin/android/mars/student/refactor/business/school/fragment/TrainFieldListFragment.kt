/*
 * Shows a school's training fields as a single list that cannot be pulled to refresh, with data
 * taken from the JiaXiaoDetail in the arguments rather than from a request. onInflated must
 * restore that detail before the fetcher runs, because the fetcher dereferences it with !!. Once
 * all rows are shown, the list ends with an end-of-list view in the bottom area.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import schooladapter.TrainFieldAdapter
import app.page.AsyncListPage
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import listadapter.ContentAdapter

/**
 * 训练场列表Fragment
 */
class TrainFieldListFragment : AsyncListPage<TrainField>() {

    private var jiaXiaoDetail: JiaXiaoDetail? = null

    override fun getMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            // The arguments come from newInstance here or from FieldListFragment, and both store
            // the detail under "jiaxiaoDetail"; without arguments the field stays null.
            jiaXiaoDetail = it.getSerializable("jiaxiaoDetail") as JiaXiaoDetail
        }
        contentListView.mode = PullToRefreshBase.Mode.DISABLED
    }

    override fun newFetcher(): DataFetcher<TrainField> {
        return object : DataFetcher<TrainField>() {
            /**
             * Returns the whole trainFields list whatever the page model is, so one fetch yields
             * every row.
             */
            override fun fetchHttpData(pageModel: PageModel): List<TrainField> {
                return jiaXiaoDetail!!.trainFields
            }
        }
    }

    override fun newContentAdapter(): ContentAdapter<TrainField> {
        return TrainFieldAdapter()
    }

    /**
     * Paging is off because the first fetch already holds every item.
     */
    override fun needLoadMore(): Boolean {
        return false
    }

    override fun showNoMoreView() {
        super.showNoMoreView()
        bottomView.visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking several end views.
        bottomView.removeAllViews()
        val endView = ApplyListEndView.newInstance(context)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(endView)
    }

    override fun getStatName(): String = "训练场列表"

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): TrainFieldListFragment {
            val fragment = TrainFieldListFragment()
            val bundle = Bundle()
            bundle.putSerializable("jiaxiaoDetail", jiaXiaoDetail)
            fragment.arguments = bundle
            return fragment
        }
    }
}
