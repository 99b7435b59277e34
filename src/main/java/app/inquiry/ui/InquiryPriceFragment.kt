/*
 * Shows the offers returned for one coach or driving school after an inquiry, and lets the user
 * pick some of them and send follow-up inquiries. The base page drives loading through newFetcher
 * and drawing through newContentAdapter and initHeaderView. Row clicks flip a selected flag on
 * each PriceOffer. The inquiry button later reads those flags back through the adapter's data.
 * When loading yields nothing, a single placeholder offer is shown, and usingPlaceholder stops the
 * base page from showing its no-more view.
 */
package app.inquiry.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.booking.EventStatistics
import app.inquiry.adapter.InquiryOfferAdapter
import app.inquiry.api.InquiryApi
import app.page.ApplyListPage
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.manager.eo.RefIdType
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessHeaderView
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.quarador.jiakao.android.R
import task.ApiCallback
import task.AsyncTaskRunner
import listadapter.ContentAdapter

class InquiryPriceFragment : ApplyListPage<PriceOffer>() {

    var inquiryTargetType: Int = 0
    var targetId: Long = 0
    var name: String? = null
    private lateinit var adapter: InquiryOfferAdapter
    private var usingPlaceholder: Boolean = false
    private lateinit var inquiryTv: TextView

    /**
     * Arguments are read before super.onInflated, so any base-class setup run from that call
     * already sees the target type and id. Missing keys leave 0, 0 and null, which are the Bundle
     * defaults.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val arguments = getArguments()
        if (arguments != null) {
            inquiryTargetType = arguments.getInt(InquirySuccessActivity.keyInquiryTargetType)
            targetId = arguments.getLong(InquirySuccessActivity.keyTargetId)
            name = arguments.getString(InquirySuccessActivity.keyName)
        }
        super.onInflated(contentView, savedInstanceState)

        inquiryTv = findViewById(R.id.tv_inquiry) as TextView
        inquiryTv.setOnClickListener(View.OnClickListener {
            // Any target type other than SCHOOL records the coach variant of the event.
            if (inquiryTargetType == InquiryTargetType.SCHOOL.getId())
                EventStatistics.recordEvent("jiaxiao201605", "一键咨询-推荐1V1驾校页")
            else
                EventStatistics.recordEvent("jiaxiao201605", "一键咨询-推荐1V1教练页")

            val offers = getSelectedOffers()
            // Both a null and an empty result mean nothing was picked. The prompt names coaches
            // only for COACH and schools for every other type, and no request is sent.
            if (offers == null || offers.isEmpty()) {
                if (inquiryTargetType == InquiryTargetType.COACH.getId())
                    MainThreadUtils.toast("请选择教练")
                else
                    MainThreadUtils.toast("请选择驾校")
                return@OnClickListener
            }
            submitInquiry(offers)
        })

        listView.setOnItemClickListener { parent, view, position, id ->
            // the list's header rows come first
            if (CollectionUtils.isNotEmpty(adapter.getData()) && position >= listView.headerViewsCount) {
                // The row after the headers maps to data index 0.
                val offer = adapter.getData().get(position - listView.headerViewsCount)
                // The flag is stored on the PriceOffer object itself, so it stays with the data
                // and getSelectedOffers can collect it later without extra bookkeeping.
                offer.setSelected(!offer.isSelected())

                if (offer.isSelected) {
                    // This check compares against the enum's ordinal, while the other type checks
                    // in this class use getId.
                    if (offer.refIdType == RefIdType.COACH.ordinal)
                        EventStatistics.recordEvent("jiaxiao201605", "一键咨询-选中教练-推荐1V1教练页")
                    else
                        EventStatistics.recordEvent("jiaxiao201605", "一键咨询-选中驾校-推荐1V1驾校页")
                }
                // The whole list is redrawn so the clicked row shows its new selected state.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each selected offer adds one id, taken from coachId for COACH targets and from jiaxiaoId
     * otherwise, in adapter order. For example, two picked coaches with coachIds 5 and 9 send [5,
     * 9].
     */
    private fun submitInquiry(offers: ArrayList<PriceOffer>) {
        if (CollectionUtils.isEmpty(offers))
            return
        val ids = ArrayList<Long>()
        for (offer in offers) {
            if (inquiryTargetType == InquiryTargetType.COACH.getId())
                ids.add(offer.coachId)
            else
                ids.add(offer.jiaxiaoId)
        }

        // request() makes the network call through AsyncTaskRunner, and onSuccess passes its
        // result on. Only a result of true shows the toast and closes the activity; false or null
        // leaves the screen as it is. The safe call on activity skips finishing when the fragment
        // is no longer attached.
        AsyncTaskRunner.execute(object : ApiCallback<Boolean?>() {
            fun handleResult(result: Boolean?) {
                if (result == true) {
                    MainThreadUtils.toast("咨询成功")
                    activity?.finish()
                }
            }

            override fun request(): Boolean {
                return InquiryApi().createTargetInquiries(inquiryTargetType, ids)
            }

            override fun onSuccess(result: Boolean?) {
                handleResult(result)
            }
        })
    }

    /**
     * Returns null when the adapter holds no data. Otherwise it returns a new list of the selected
     * offers, which may be empty.
     */
    private fun getSelectedOffers(): ArrayList<PriceOffer>? {
        if (CollectionUtils.isEmpty(adapter.getData()))
            return null

        var result = ArrayList<PriceOffer>()
        val data = adapter.getData()
        val selectedOffers = data.filter { it.isSelected }
        for (offer in selectedOffers)
            result.add(offer)

        return result
    }

    /**
     * Adds one header row, so list positions start one row after the data index. Every non-COACH
     * type gets the school texts.
     */
    override fun initHeaderView() {
        val headerView = InquirySuccessHeaderView.create(listView as ViewGroup)
        listView.addHeaderView(headerView)
        if (inquiryTargetType == InquiryTargetType.COACH.getId()) {
            headerView.tvTitle.text = "咨询请求已发给教练"
            headerView.tvRemind.text = "请保持电话畅通，教练将在9:00-21:00与您联系"
            headerView.tvAsk.text = "咨询其他教练"
            headerView.tvAskRemind.text = "对比咨询，才能找到心仪的教练"
        } else {
            headerView.tvTitle.text = "咨询请求已发给驾校"
            headerView.tvRemind.text = "请保持电话畅通，驾校将在9:00-21:00与您联系"
            headerView.tvAsk.text = "咨询其他驾校"
            headerView.tvAskRemind.text = "对比咨询，才能找到心仪的驾校"
        }
    }

    /**
     * With load-more turned off, only the first page is requested.
     */
    override fun needLoadMore(): Boolean {
        return false
    }

    override fun newContentAdapter(): ContentAdapter<PriceOffer> {
        adapter = InquiryOfferAdapter()
        return adapter
    }

    override fun newFetcher(): PageFetcher<PriceOffer>? {
        return object : PageFetcher<PriceOffer>() {
            /**
             * A thrown exception is logged and then handled like an empty result. On the first
             * page, the first offer starts out selected only if it is a cooperator; later offers
             * are never preselected here.
             */
            override fun fetchHttpData(pageModel: PageModel): List<PriceOffer>? {
                var offers: List<PriceOffer>? = null
                try {
                    offers = InquiryApi().listOffers(inquiryTargetType, targetId)
                } catch (e: Exception) {
                    Logger.e("默认替换", e.message)
                }
                if (offers == null || offers.isEmpty()) {
                    // This flag is what lets showNoMoreView stay hidden below the placeholder row.
                    usingPlaceholder = true
                    offers = listOf(createPlaceholderOffer())
                } else {
                    if (pageModel.page == 0) {
                        //默认选择合作的那一个
                        val first = offers[0]
                        if (first.isCooperator) {
                            first.isSelected = true
                        }
                    }
                }
                return offers
            }
        }
    }

    // Item shown in place of the list when no offers could be loaded
    private fun createPlaceholderOffer(): PriceOffer {
        // Only the type is set, so every other field keeps the PriceOffer defaults.
        val offer = PriceOffer()
        offer.type = 1
        return offer
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_inquiry_success
    }

    /**
     * When the placeholder is showing, the base class's end-of-list view is skipped.
     */
    override fun showNoMoreView() {
        if (!usingPlaceholder)
            super.showNoMoreView()
    }

    override fun getStatName(): String {
        return "报名成功"
    }
}
