/*
 * Shows a paged list of recommended schools for one category and a sign-up entry point above it.
 * The category comes from a SearchRecommendModel stored in the arguments by newInstance and read
 * in onCreate. A near list is sorted by distance; any other list is filtered by a label code. The
 * fetcher builds each request from the category and the saved school selection, and wraps every
 * returned item as a SchoolListModel. The category fields are only set in onCreate, so anything
 * that reads them earlier sees the defaults: code 0, not near, limit 20.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.booking.EventStatistics
import app.booking.InquiryEntranceHelper
import app.page.ApplyListPage
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.fetcher.BaseFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import city.CityManager
import com.alibaba.fastjson.JSON
import com.sina.weibo.sdk.utils.LogUtil
import com.quarador.jiakao.android.R
import app.school.SchoolListAdapter
import data.DataUtils
import listadapter.ContentAdapter

class SearchRecommendFragment : ApplyListPage<BaseListModel>() {

    /**
     * Request code used when launching the location search, and checked again in onActivityResult.
     * There the parameter of the same name shadows it, so the field is reached as
     * this.requestCode.
     */
    private val requestCode = 1
    private lateinit var signUpText: TextView
    private lateinit var locationLayout: RelativeLayout

    /**
     * Decides between the distance-sorted list and the label-filtered list; it also switches off
     * load-more and shrinks the page size.
     */
    private var isNear: Boolean = false
    /**
     * Category index: 0, 1 and 2 each pick a label, and any other value falls to the fourth label
     * in every when below.
     */
    var code = 0
    val page = 1
    /**
     * Page size sent to the server and returned by getPageSize; onCreate lowers it to 10 for near
     * lists.
     */
    var limit = 20


    companion object {
        /**
         * Stores the model under the key from SearchRecommendActivity.getPara(); onCreate and
         * getStatName read it back with the same key.
         */
        fun newInstance(searchRecommendModel: SearchRecommendModel): SearchRecommendFragment {
            val f = SearchRecommendFragment()
            val bundle = Bundle()
            bundle.putSerializable(SearchRecommendActivity.getPara(), searchRecommendModel)
            f.arguments = bundle
            return f
        }
    }

    override fun newContentAdapter(): ContentAdapter<BaseListModel> {
        return createDetailInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the location search reloads the list from the start and hides
        // the location banner for good.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            resetAndLoad()
            locationLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The cast is to a non-null type, so arguments that lack this entry make it throw.
            val searchRecommendModel = bundle.getSerializable(SearchRecommendActivity.getPara()) as SearchRecommendModel
            code = searchRecommendModel.code
            isNear = searchRecommendModel.isNear
        }

        // Near lists get a single page of 10, because onLoadingMore also skips paging for them.
        if (isNear) {
            limit = 10
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Pull-to-refresh is turned off; reloads come only from onActivityResult.
        contentListView.mode = PullToRefreshBase.Mode.DISABLED
        initSignUpView()
        initLocationView()
    }

    // 显示定位
    private fun initLocationView() {
        // Runs from onInflated, when the fragment's view exists; a null view would make the cast
        // fail.
        locationLayout = view?.findViewById<View>(R.id.rl_location) as RelativeLayout
        // The banner is shown only on near lists that still lack a usable located city; tapping it
        // records an event and opens the location search for a result.
        if (isNear && needsLocationUpdate()) {
            locationLayout.visibility = View.VISIBLE
            locationLayout.setOnClickListener {
                EventStatistics.recordEvent("jiaxiao201605", "定位-立即定位")
                LocationSearchActivity.launch(this@SearchRecommendFragment, requestCode)
            }
        } else {
            locationLayout.visibility = View.GONE
        }
    }


    /**
     * Returns false whenever a located city exists. With no located city, it returns true if there
     * is no device location, or if the device location's city code differs from the current city
     * code. For example, no located city, a device in city A and current city B gives true.
     */
    private fun needsLocationUpdate(): Boolean {
        return if (CityManager.getInstance().locatedCity == null) {
            if (CityManager.getInstance().deviceLocation == null) {
                true
            } else {
                CityManager.getInstance().deviceLocation
                        .getCityCode() != CityManager.getInstance().currentCityCode
            }
        } else {
            false
        }
    }


    private fun initSignUpView() {
        signUpText = view?.findViewById<View>(R.id.tv_sign_up) as TextView
        signUpText.setOnClickListener {
            trackSignUpEvent()
            val inquiryStatus = InquiryStatusManager.getInstance().getStatus()
            // CANCEL and NONE open the sign-up dialog; any other status goes to the inquiry
            // entrance, and only while an activity is attached.
            if (inquiryStatus == InquiryStatus.CANCEL || inquiryStatus == InquiryStatus.NONE) {
                showInquireDialog()
            } else {
                if (activity != null) {
                    InquiryEntranceHelper().checkStatusAndOpen(activity)
                }
            }
        }
    }

    private fun showInquireDialog() {
        val dialog = SignUpDialogFragment.newInstance(getInquireTag())
        // The dialog is tagged with its class name, and it is made cancelable after it is shown.
        dialog.show(fragmentManager, DialogShowUtils.getClassName(SignUpDialogFragment::class.java))
        dialog.isCancelable = true
    }

    /**
     * Uses the same near/code branching as getInquireTag and createDetailInfo, so the event,
     * dialog tag and adapter label all match one category.
     */
    private fun trackSignUpEvent() {
        val eventName: String
        if (isNear) {
            eventName = "报名线索-距离近推荐驾校"
        } else {
            when (code) {
                0 -> eventName = "报名线索-口碑好推荐驾校 "
                1 -> eventName = "报名线索-规模大推荐驾校"
                2 -> eventName = "报名线索-拿本快推荐驾校 "
                else -> eventName = "报名线索-有接送推荐驾校 "
            }
        }
        EventStatistics.recordEvent("jiaxiao201605", eventName)
    }

    /**
     * Tag handed to the sign-up dialog to identify which category it was opened from.
     */
    private fun getInquireTag(): String {
        return if (isNear) {
            "inquire-jlj"
        } else {
            when (code) {
                0 -> "inquire-kbh"
                1 -> "inquire-gmd"
                2 -> "inquire-nbk"
                else -> "inquire-yjs"
            }
        }
    }


    override fun newFetcher(): BaseFetcher<BaseListModel> {
        return object : BaseFetcher<BaseListModel>() {
            /**
             * result is set to an empty list before any call that can fail. Any exception is
             * caught and logged, including the one from !! on a null response. The page then
             * returns the items gathered so far, which may be none, rather than null.
             */
            protected override fun fetchHttpData(pageModel: PageModel): List<BaseListModel>? {
                var result: MutableList<BaseListModel>? = null
                try {
                    result = ArrayList<BaseListModel>()
                    val fetchSchoolList = ApplyHttpHelper.fetchSchoolList(createListRequest(pageModel))
                    for (item in fetchSchoolList!!.getItemList()) {
                        val schoolListModel = SchoolListModel()
                        schoolListModel.setSchoolListItemModel(item)
                        // Each item is marked with the sign-up homepage flag before it is added.
                        schoolListModel.setSignUpHomepage(true)
                        result.add(schoolListModel)
                    }
                } catch (e: Exception) {
                    LogUtil.d("默认替换", e.message)
                }

                return result
            }
        }
    }

    /**
     * Page-number paging that starts at page 1 and uses limit as the page size.
     */
    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getInitPage(): Int {
        return page
    }

    override fun getPageSize(): Int {
        return limit
    }


    /**
     * Picks the adapter's label string from the same category choice as the request.
     */
    protected fun createDetailInfo(): SchoolListAdapter {
        when (isNear) {
            true -> return SchoolListAdapter("驾校详情-距离近")
            false -> {
                when (code) {
                    0 -> return SchoolListAdapter("驾校详情-口碑好")
                    1 -> return SchoolListAdapter("驾校详情-规模大")
                    2 -> return SchoolListAdapter("驾校详情-拿本块")
                    else -> return SchoolListAdapter("驾校详情-有接送")
                }
            }
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_recommend
    }


    private fun createListRequest(pageModel: PageModel): ApplyHttpHelper.ListRequestModel {
        val selectModel = DataUtils.getSelectModel(SelectModel.Subject.SCHOOL)
        val listRequestModel = ApplyHttpHelper.ListRequestModel()

        when (isNear) {
            true -> listRequestModel.setSortType(SelectModel.Favor.NEAR.value)
            // Non-near lists send the code as a JSON string array, for example code 2 becomes
            // ["2"].
            false -> listRequestModel.setLabelCode(JSON.toJSONString(listOf(code.toString())))
        }
        // The course type falls back to "C1" when no type has been saved.
        listRequestModel.setCourseType(if (selectModel.getType() == null) "C1" else selectModel.getType().value)

        listRequestModel.setPage(pageModel.getPage())
        listRequestModel.setLimit(limit)

        listRequestModel.setName("")
        listRequestModel.setCityCode(selectModel.getAreaCode())
        // -1 is sent unless the saved selection has a preferential activity, whose code then
        // replaces it.
        listRequestModel.setMarketActivityCode(-1)
        selectModel.preferentialActivityModel?.let {
            listRequestModel.setMarketActivityCode(it.code)
        }
        return listRequestModel
    }


    /**
     * Near lists never request further pages.
     */
    override fun onLoadingMore() {
        if (!isNear) {
            super.onLoadingMore()
        }
    }

    /**
     * Public so that a caller holding the fragment can scroll its list back to the top.
     */
    fun scrollListToTop() {
        listView.smoothScrollToPosition(0)
    }

    override fun getStatName(): String {
        val bundle = arguments
        // Returns the model's desc as the statistics name, or "" when the arguments or their entry
        // are missing.
        return if (bundle == null || bundle.getSerializable(SearchRecommendActivity.getPara()) == null) {
            ""
        } else {
            val searchRecommendModel = bundle.getSerializable(SearchRecommendActivity.getPara()) as SearchRecommendModel
            searchRecommendModel.desc
        }
    }

}
