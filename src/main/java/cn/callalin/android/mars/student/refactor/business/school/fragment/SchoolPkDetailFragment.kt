/*
 * Compares two JiaXiaoDetail records side by side. onInflated reads both ids from the arguments
 * and builds the views, requestData loads both details and the pk results, and bindData lays out a
 * header followed by one row per comparison entry. Data passes through fields rather than through
 * requestData's return value, so bindDetail relies on fetchDetails having run first. Each header
 * item shows a logo, a name, a winner badge taken from the pk results, an inquiry button and a
 * cancel button that hands the item's position back to the calling activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.handler.SchoolComparisonBuilder
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailHeaderItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailHeaderView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView
import app.adapter.school.PkCompareAdapter
import api.CourseApi
import app.booking.EventStatistics
import com.quarador.jiakao.android.R
import page.BaseLoadingFragment

class SchoolPkDetailFragment : BaseLoadingFragment<Any?>() {
    private var detailLeft: JiaXiaoDetail? = null
    private var detailRight: JiaXiaoDetail? = null
    /**
     * Both ids stay 0 when the arguments lack the keys, since getLong defaults to 0.
     */
    private var schoolIdLeft = 0L
    private var schoolIdRight = 0L
    /**
     * Stays null when getSchoolPk throws, and bindItem then leaves every winner badge as the
     * layout set it.
     */
    private var pkModels: List<SchoolPkModel?>? = null
    private lateinit var headerView: SchoolPkDetailHeaderView
    private lateinit var scrollView: SaveBitmapScrollView
    private lateinit var adapter: PkCompareAdapter
    private lateinit var dataHandler: SchoolComparisonBuilder
    private lateinit var contentLayout: LinearLayout

    companion object SchoolPkDetailFragmentFactory {
        /**
         * Extra key under which the cancel button returns the removed item's position, 1 for left
         * or 2 for right.
         */
        val cancelPositionKey = "cancelPosition"

        fun newInstance(bundle: Bundle): SchoolPkDetailFragment {
            return SchoolPkDetailFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * The returned value only signals that loading finished. bindData never reads it, because
     * bindDetail works from the fields fetchDetails filled in.
     */
    override fun requestData(): Any? {
        return fetchDetails()
    }

    override fun bindData(data: Any?) {
        bindDetail(data as JiaXiaoDetail?)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            schoolIdLeft = it.getLong(SchoolPkDetailActivity.id1Key)
            schoolIdRight = it.getLong(SchoolPkDetailActivity.id2Key)
        }
        scrollView = findViewById(cn.callalin.android.saturn.R.id.scroll_view) as SaveBitmapScrollView
        dataHandler = SchoolComparisonBuilder(scrollView)
        contentLayout = findViewById(R.id.ll_content) as LinearLayout
        headerView = SchoolPkDetailHeaderView.inflate(contentLayout)
        adapter = PkCompareAdapter()
    }

    protected fun fetchDetails(): JiaXiaoDetail? {
        CourseApi().apply {
            // Only getSchoolPk sits inside the try, so a failure while loading either detail
            // propagates out of requestData.
            detailLeft = loadJiaXiaoDetail(schoolIdLeft.toString(), null)
            detailRight = loadJiaXiaoDetail(schoolIdRight.toString(), null)
            try {
                pkModels = getSchoolPk(schoolIdLeft, schoolIdRight)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return detailLeft
    }

    protected fun bindDetail(jiaXiaoDetail: JiaXiaoDetail?) {
        // Both details must be non-null; otherwise nothing is bound and the layout keeps its
        // earlier content.
        detailLeft?.let { left ->
            detailRight?.let { right ->
                showComparison(left, right)
            }
        }
    }

    private fun showComparison(left: JiaXiaoDetail, right: JiaXiaoDetail) {
        bindItem(headerView.item1, left, 1)
        bindItem(headerView.item2, right, 2)
        contentLayout.apply {
            // Clearing first lets a second bind rebuild the rows instead of appending duplicates
            // after the header.
            removeAllViews()
            addView(headerView)
            // Rows are built once each by the adapter and added straight into the LinearLayout, so
            // 5 comparison entries give the header plus 5 child views.
            adapter.setData(dataHandler.buildComparison(left, right))
            (0 until adapter.count).forEach { position ->
                addView(adapter.getView(position, null, this))
            }
        }
    }

    private fun bindItem(view: SchoolPkDetailHeaderItemView, jiaxiao: JiaXiaoDetail, position: Int) {
        view.logo.apply {
            visibility = View.VISIBLE
            loadImage(jiaxiao.logo, -1)
        }
        // Every model is checked in turn. A model with a matching jiaxiaoId and winner set shows
        // the badge, and a null entry hides it, but a later winning match can show it again. A
        // non-winning entry never hides the badge.
        pkModels?.let { models ->
            for (model in models) {
                if (model == null) {
                    view.ivWinner.visibility = View.GONE
                    continue
                }
                if (model.jiaxiaoId == jiaxiao.jiaxiaoId && model.winner) {
                    view.ivWinner.visibility = View.VISIBLE
                }
            }
        }
        bindActions(view, jiaxiao, position)
    }

    private fun bindActions(view: SchoolPkDetailHeaderItemView, jiaxiao: JiaXiaoDetail, position: Int) {
        view.tvSchoolName.text = jiaxiao.name
        view.tvInquiry.setOnClickListener(SchoolPkDetailFragment.InquiryClickListener(jiaxiao))
        view.ivCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                EventStatistics.recordEvent("jiaxiao201605", "驾校对比-删除对比驾校")
                activity?.apply {
                    // The position is written into the activity's own intent, and that intent is
                    // then passed back as the result.
                    intent.putExtra(cancelPositionKey, position)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                    // Comes after onBackPressed so these animations replace the default transition
                    // of the closing screen.
                    overridePendingTransition(R.anim.activity_school_pk_in, R.anim.activity_school_pk_out)
                }
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_pk_detail
    }

    /**
     * A private non-inner class holding only the detail, so the listener keeps no reference to the
     * fragment.
     */
    private class InquiryClickListener(private val jiaxiao: JiaXiaoDetail) : View.OnClickListener {
        override fun onClick(view: View?) {
            EventStatistics.recordEvent("jiaxiao201605", "驾校对比-学车咨询")
            val type = InquiryTargetType.SCHOOL
            val queryPriceManager = InquiryStatusManager.getInstance()
            queryPriceManager.setSource("school_compare")
            InquiryManager().startInquiry(jiaxiao.jiaxiaoId, type, jiaxiao.name)
        }
    }
}
