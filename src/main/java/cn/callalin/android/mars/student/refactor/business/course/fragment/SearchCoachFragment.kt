/*
 * Lets the user search coaches by keyword and shows paged results, switching between three panels:
 * an intro image, the result list and a no-data view. Each text change stores the keyword and
 * calls resetAndLoad. The fetcher built in newFetcher returns an empty list for a blank keyword;
 * otherwise it asks CoachApi for the page and, on the first page, posts the total into a lazily
 * added list header. onFetched reveals the list, and onNoFetchResult picks the intro or no-data
 * panel depending on whether a keyword is set. Both invite buttons open a share page.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.course.view.FragmentSearchCoachView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import com.quarador.jiakao.android.R
import cn.callalin.android.video.R.id as VideoResourceIds

import app.asynclist.AsyncListFragment
import listadapter.ContentAdapter
import coachadapter.CoachListAdapter
import api.CoachApi

import app.booking.EventStatistics

class SearchCoachFragment : AsyncListFragment<CoachItemModel>() {
    /**
     * Assigned in onInflated; onFetched and onNoFetchResult read it, so they must not run before
     * inflation.
     */
    lateinit var searchView: FragmentSearchCoachView
    private var countView: TextView? = null
    /**
     * Current search text; when it is empty, the fetcher makes no request.
     */
    var keyWord: String = ""
    private val initPage = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_coach
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        contentListView.mode = PullToRefreshBase.Mode.DISABLED
        searchView = contentView.findViewById(VideoResourceIds.contentView)

        searchView.ivIntro.visibility = View.VISIBLE
        searchView.rlListView.visibility = View.GONE
        searchView.rlNoData.visibility = View.GONE
        //设置搜索框的文字改变监听器
        searchView.edtSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Runs on every edit, including clearing the box, which sets an empty keyword
                    // so the next fetch returns an empty list without a request.
                    keyWord = s.toString()
                    resetAndLoad()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        searchView.tvToInviteCoach.setOnClickListener {
            shareInviteLink()
        }

        searchView.tvInviteCoach.setOnClickListener {
            shareInviteLink()
        }
        EventStatistics.recordEvent("jiaxiao201605", "页面-未绑定教练在线约课页")
    }

    private fun shareInviteLink() {
        var url = "https://share.example/activity/invite-coach/?shareProduct=sample-app&shareKey=invite-coach"
        if (AccountManager.getInstance().isLogin) {
            var user = AccountManager.getInstance().currentUser
            // The nickname is URI-encoded so spaces and non-ASCII characters stay intact as one
            // query value.
            url = "https://share.example/activity/invite-coach/?shareProduct=sample-app&shareKey=invite-coach&studentName=" + Uri.encode(user.nickname)
        }
        UrlNavigator.navigate(url)
        EventStatistics.recordEvent("jiaxiao201605", "约课-邀请教练入驻-搜索结果页")
    }

    private fun updateCoachCount(count: Int) {
        // If the fragment has no context yet, countView stays null, the text is skipped and
        // inflation is retried on the next call.
        if (countView == null) {
            val c = context
            if (c != null) {
                countView = LayoutInflater.from(c).inflate(R.layout.header_coach_count, listView, false) as TextView
                listView.addHeaderView(countView)
            }
        }
        // For a count of 12 the header reads 找到12位教练.
        countView?.setText("找到" + count + "位教练")
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): DataFetcher<CoachItemModel> {
        return object : DataFetcher<CoachItemModel>() {
            override fun fetchHttpData(pageModel: PageModel): MutableList<CoachItemModel>? {
                var results: MutableList<CoachItemModel>?
                if (StringUtils.isEmpty(keyWord)) {
                    results = mutableListOf()
                } else {
                    try {
                        val coachModel = CoachApi().searchCoach(keyWord, pageModel)
                        // Only the first page updates the count, e.g. page 1 of a search but not
                        // page 2; the update is posted through MainThreadUtils because it changes
                        // the list view.
                        if (pageModel.page == initPage) {
                            MainThreadUtils.post(Runnable { updateCoachCount(coachModel.totalCount) })
                        }
                        results = coachModel.itemList
                    } catch (e: Exception) {
                        Logger.e("默认替换", e.message)
                        // Any exception from the search becomes a null result, distinct from the
                        // empty list returned for a blank keyword.
                        results = null
                    }
                }
                return results
            }
        }
    }

    override fun onFetched(pageModel: PageModel?, result: MutableList<CoachItemModel>?) {
        // The list is revealed only while it is hidden, so later pages leave the panels unchanged.
        if (searchView.rlListView.visibility == View.GONE) {
            searchView.rlListView.visibility = View.VISIBLE
            searchView.ivIntro.visibility = View.GONE
            searchView.rlNoData.visibility = View.GONE
        }
        super.onFetched(pageModel, result)
    }

    override fun newContentAdapter(): ContentAdapter<CoachItemModel> {
        return CoachListAdapter()
    }

    override fun getStatName(): String {
        return "在线约课"
    }

    override fun getInitPage(): Int {
        return initPage
    }

    override fun onNoFetchResult() {
        // A blank keyword returns to the intro image; a keyword with no matches shows the no-data
        // panel.
        if (StringUtils.isEmpty(keyWord)) {
            searchView.rlNoData.visibility = View.GONE
            searchView.rlListView.visibility = View.GONE
            searchView.ivIntro.visibility = View.VISIBLE
        } else {
            searchView.rlNoData.visibility = View.VISIBLE
            searchView.rlListView.visibility = View.GONE
            searchView.ivIntro.visibility = View.GONE
        }
    }
}
