/*
 * Shows the steps of one enrolment procedure as a fixed list that cannot be pulled to refresh,
 * built from a BaomingProcedureDetailModel passed in the arguments. onInflated adds a text header
 * and a footer, removes dividers, reads the model and puts its comment into the header. The
 * fetcher makes no network call: it numbers the model's itemList in place and returns that list,
 * which ProcessListAdapter renders.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.adapter.school.ProcessListAdapter
import app.asynclist.AsyncListFragment
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.student.refactor.business.school.activity.LearnProcessActivity
import cn.callalin.android.mars.student.refactor.business.school.model.BaomingProcedureDetailModel
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import com.quarador.jiakao.android.R

import adapter.BaseItemAdapter
import listadapter.ContentAdapter

class ProcedureDetailFragment : AsyncListFragment<LearnProcessModel>() {

    /**
     * Null until onInflated reads the arguments; while it is null, the fetcher returns null.
     */
    var procedureDetail: BaomingProcedureDetailModel? = null



    /**
     * The adapter is always the ProcessListAdapter from createContentAdapter.
     */
    override fun newContentAdapter(): ContentAdapter<LearnProcessModel> {
        return createContentAdapter()
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        contentListView.setMode(PullToRefreshBase.Mode.DISABLED)

        // The header layout's root must be a TextView or this cast fails; the procedure's comment
        // is written into it below.
        val headerView = ViewUtils.inflate(context, R.layout.learn_process_header) as TextView
        listView.addHeaderView(headerView)
        val footerView = ViewUtils.inflate<View>(context, R.layout.learn_process_footer)
        listView.addFooterView(footerView)
        listView.setDivider(null)

        val bundleArguments = arguments
        if (bundleArguments != null) {
            // The arguments must carry the model under LearnProcessActivity.modelKey. A missing
            // value fails this non-null cast.
            procedureDetail = bundleArguments.getSerializable(LearnProcessActivity.modelKey) as BaomingProcedureDetailModel
            procedureDetail?.let { headerView.text = it.comment }
        }
    }

    override fun newFetcher(): PageFetcher<LearnProcessModel> {
        return object : PageFetcher<LearnProcessModel>() {
            override fun fetchHttpData(pageModel: PageModel?): List<LearnProcessModel>? {
                return try {
                    // Number the steps from 1 and flag the final one
                    procedureDetail?.itemList?.let {
                        // Items are changed in place: with three items, order becomes 1, 2 and 3,
                        // and only the third gets isLast = true. Repeat fetches write the same
                        // values again.
                        for (i in it.indices) {
                            val model = it[i]
                            model.order = i + 1
                            if (i == it.size - 1) {
                                model.isLast = true
                            }
                        }
                    }

                    // Returns the model's own list rather than a copy, already numbered; a null
                    // model or null itemList gives null.
                    procedureDetail?.itemList

                } catch (e: Exception) {
                    Logger.d("默认替换", e)
                    null
                }
            }
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    protected fun createContentAdapter(): BaseItemAdapter<LearnProcessModel> {
        return ProcessListAdapter()
    }
}
