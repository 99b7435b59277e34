/*
 * Lists the coaches of one driving school, ten per page from page 1, through an anonymous fetcher
 * that calls CoachRankApi with RankType.JIAXIAO and the school id. onInflated reads that id from
 * the fragment arguments before building a SearchPresenter over the search views, so both the
 * presenter and the fetcher use the same id. The footer in bottomView is rebuilt by hand: a
 * loading view while more pages load, an ApplyListEndView when no more remain. onPrepareLoading
 * removes that end view before the next load. Two text views start other activities for a result,
 * with request codes 0 and 1.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.coach.detail.SearchPresenter
import app.page.AsyncListPage
import app.ranking.api.CoachRankApi
import app.booking.EventStatistics
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.bind.activity.ContactZalroNexActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.SchoolCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachRankingAdapter
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchView
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel as CoachRankingModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.BaseFetcher
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView

import com.quarador.jiakao.android.R

import listadapter.ContentAdapter

/**
 * 驾校全部教练
 */
class SchoolCoachFragment : AsyncListPage<CoachRankingModel>() {

    lateinit var contactBindCoachTv: TextView
    private lateinit var manualBindCoachTv: TextView
    lateinit var searchView: SchoolCoachSearchView
    lateinit var searchPresenter: SearchPresenter
    lateinit var flSearchList:FrameLayout
    lateinit var searchListView:PullToRefreshListView
    /**
     * Kept so onPrepareLoading can remove exactly the end view that showNoMoreView added.
     */
    private var endView: ApplyListEndView? = null

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is then used for search and ranking.
     */
    var schoolId: Long = 0

    /**
     * Returned by getInitPage and getPageSize, so paging starts at page 1 and asks for 10 items.
     */
    private val initPage = 1
    private val PAGE_SIZE = 10


    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The footer stays hidden until a load-more or no-more state fills it.
        bottomView.visibility = View.GONE
        contentListView.mode = PullToRefreshBase.Mode.DISABLED
        // Reads the fragment's arguments once into a local, so the null check and the getLong call
        // use the same bundle.
        val arguments = arguments
        if (arguments != null) {
            schoolId = arguments.getLong(SchoolCoachActivity.Companion.getSchoolIdKey())
        }
        contactBindCoachTv = contentView.findViewById(R.id.tv_contact_bind_coach) as TextView
        manualBindCoachTv = contentView.findViewById(R.id.tv_manual_bind_coach) as TextView

        searchView=contentView.findViewById(R.id.search_view) as SchoolCoachSearchView
        flSearchList=contentView.findViewById(R.id.fl_search_list) as FrameLayout
        searchListView=contentView.findViewById(R.id.search_list_view) as PullToRefreshListView
        // Built after schoolId is read, so the presenter gets the parsed id rather than the
        // default 0.
        searchPresenter=SearchPresenter(searchView,searchListView,flSearchList,schoolId)
        searchPresenter.bind(null)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        contactBindCoachTv.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-绑定同校教练-手动添加")
            // Request code 0 tells this result apart from the one started with code 1 below.
            ContactZalroNexActivity.startForResult(activity, 0)
        }
        manualBindCoachTv.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-绑定同校教练-通讯录")
            ManualZalroNexActivity.startForResult(activity, 1)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_coach
    }

    override fun newFetcher(): BaseFetcher<CoachRankingModel> {
        return object : BaseFetcher<CoachRankingModel>() {
            override fun fetchHttpData(model: PageModel): MutableList<CoachRankingModel>? {
                return try {
                    // The page number and page size come from the PageModel, which the base page
                    // fills from getInitPage and getPageSize. The school id is sent as a string,
                    // alongside an empty string argument.
                    val response = CoachRankApi().loadCoachRank(RankType.JIAXIAO, model.page, model.pageSize,"", schoolId.toString())
                    // Reveal the contact-bind entry once the school's coaches have loaded
                    if (contactBindCoachTv.visibility == View.GONE) {
                        // The view change is posted to the main thread instead of being made
                        // directly inside the fetcher.
                        MainThreadUtils.post { contactBindCoachTv.setVisibility(View.VISIBLE) }
                    }
                    // Copies the items into an ArrayList so the result fits the declared
                    // MutableList return type.
                    ArrayList(response.itemList)
                } catch (e: Exception) {
                    // Failures are logged and returned as null instead of thrown.
                    Logger.e("Mars", "", e)
                    null
                }
            }
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newContentAdapter(): ContentAdapter<CoachRankingModel> {
        return CoachRankingAdapter()
    }

    override fun getStatName(): String {
        return "全部教练页"
    }

    override fun getPageSize(): Int {
        return PAGE_SIZE
    }

    override fun getInitPage(): Int {
        return initPage
    }

    override fun showNoMoreView() {
        super.showNoMoreView()
        bottomView.visibility = View.VISIBLE
        // Clears any earlier footer, such as the loading view, so only the end view remains.
        bottomView.removeAllViews()
        endView = ApplyListEndView.newInstance(context)
        bottomView.visibility = View.VISIBLE
        bottomView.addView(endView)
    }

    override fun onLoadingMore() {
        // Shows the loading footer only when a network connection exists; offline, the footer is
        // cleared and hidden. Either way, the base class still handles the load.
        if (NetworkUtils.isNetworkConnected()) {
            bottomView.visibility = View.VISIBLE
            bottomView.removeAllViews()
            val loadingMoreView = ViewUtils.newInstance(
                    bottomView,
                    cn.callalin.android.pay.R.layout.ui_framework__view_bottom_loading_more
            )
            bottomView.addView(loadingMoreView)
        } else {
            bottomView.visibility = View.GONE
            bottomView.removeAllViews()
        }
        super.onLoadingMore()
    }

    override fun onPrepareLoading() {
        // Drops the end view from an earlier last page, so it does not linger below the list
        // during a new load.
        if (endView != null) {
            bottomView.removeView(endView)
            endView = null
        }
        super.onPrepareLoading()
    }

    override fun onNoFetchResult() {
        loadingView.visibility = View.GONE
        // Hides the loading view and shows a fixed message. Tapping it calls requestLoad to try
        // again.
        showEmptyView(-1, "哎呦！您的驾校暂时没有教练入驻宝典", View.OnClickListener { requestLoad() })
    }
}
