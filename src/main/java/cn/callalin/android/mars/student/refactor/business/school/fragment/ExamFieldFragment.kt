/*
 * Shows the exam fields of a JiaXiaoDetail as a single-page list. newInstance stores the detail in
 * the arguments, and onInflated reads it back and turns off pull-to-refresh. The fetcher returns
 * the detail's examFields without making a request, and load-more is off. When the list reports no
 * more items, a fixed end view is placed in the bottom area.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import app.page.AsyncListPage
import app.adapter.school.ExamFieldAdapter
import listadapter.ContentAdapter

class ExamFieldFragment : AsyncListPage<ExamFieldModel>() {

    private var jiaXiaoDetail: JiaXiaoDetail? = null

    companion object ExamFieldFragmentFactory {
        /**
         * The key "jiaxiaoDetail" must match the one onInflated reads, and the detail is stored as
         * Serializable.
         */
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): ExamFieldFragment = ExamFieldFragment().apply {
            arguments = Bundle().apply { putSerializable("jiaxiaoDetail", jiaXiaoDetail) }
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.apply {
            // The cast is to a non-null type, so arguments without this key make it throw; the
            // fragment has to be created through newInstance.
            jiaXiaoDetail = getSerializable("jiaxiaoDetail") as JiaXiaoDetail
        }
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED)
    }

    override fun newFetcher(): PageFetcher<ExamFieldModel> {
        return object : PageFetcher<ExamFieldModel>() {
            override fun fetchHttpData(pageModel: PageModel?): List<ExamFieldModel>? {
                // Returns the list already held in the detail; a null detail or null examFields
                // yields null.
                return jiaXiaoDetail?.examFields
            }
        }
    }

    override fun newContentAdapter(): ContentAdapter<ExamFieldModel>? {
        return ExamFieldAdapter()
    }

    override fun getMode(): PageModel.PageMode? {
        return PageModel.PageMode.PAGE
    }

    override fun needLoadMore(): Boolean {
        return false
    }

    override fun showNoMoreView() {
        super.showNoMoreView()
        bottomView.visibility = View.VISIBLE
        // Clearing first means repeated calls leave exactly one end view in the bottom area.
        bottomView.removeAllViews()
        val endView = ApplyListEndView.newInstance(context)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(endView)
    }

    override fun getStatName(): String {
        return "考场列表"
    }
}
