/*
 * Fetches the booking statistics and fills ll_statistics with a title block, one block per subject
 * and, when there is text, an explanation block. The explanation's change link opens
 * ChangeBookingInfoActivity for a result. When that page saves, it returns RESULT_OK, and
 * onActivityResult reloads, which runs bindData again.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import api.CourseApi
import cn.callalin.android.mars.student.refactor.business.course.activity.ChangeBookingInfoActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingStatisticsModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingStatisticsExplainView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingStatisticsKemuView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingStatisticsTitleView
import com.quarador.jiakao.android.R
import page.BaseLoadingFragment

/**
 * 约课统计：练车总次数和总学时，每个科目的次数、学时和还差的学时，以及统计说明（可改约课信息后重新统计）。
 */
class BookingStatisticsFragment : BaseLoadingFragment<BookingStatisticsModel>() {

    companion object {
        /**
         * Ties the request started from the explanation block to the check in onActivityResult.
         */
        private const val REQUEST_CODE_CHANGE_INFO = 1
    }

    private lateinit var llContent: LinearLayout

    override fun getLayoutResId(): Int = R.layout.fragment_booking_statistics

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        llContent = contentView.findViewById(R.id.ll_statistics)
    }

    /** 约课信息改过后，按新的信息重新统计。 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Leaving the change page without saving gives no RESULT_OK, so nothing reloads.
        if (requestCode == REQUEST_CODE_CHANGE_INFO && resultCode == Activity.RESULT_OK) {
            onStartLoading()
        }
    }

    override fun requestData(): BookingStatisticsModel? = CourseApi().getBookingStatistics()

    override fun bindData(data: BookingStatisticsModel) {
        // Cleared first so that a reload replaces the blocks instead of adding to them.
        llContent.removeAllViews()
        val titleView = BookingStatisticsTitleView.inflate(llContent)
        llContent.addView(titleView)
        titleView.tvTitle.text = "约课统计"
        // The back arrow ends the whole activity, not just this fragment.
        titleView.ivBack.setOnClickListener { activity?.finish() }
        titleView.tvPracticeTimes.text = data.practiceTimes.toString()
        titleView.tvPracticeTimesRemind.text = "练车次数"
        titleView.tvPracticeHour.text = data.practiceHour.toString()
        titleView.tvPracticeHourRemind.text = "练车学时"

        // A null or empty kemuList shows no subject blocks.
        data.kemuList?.forEach { kemu ->
            val kemuView = BookingStatisticsKemuView.inflate(llContent)
            llContent.addView(kemuView)
            kemuView.tvTitle.text = kemu.subjectName
            kemuView.tvTimes.text = kemu.times.toString()
            kemuView.tvTimesRemind.text = "练车次数"
            kemuView.tvHour.text = kemu.hour.toString()
            kemuView.tvHourRemind.text = "已练学时"
            kemuView.tvRequireNum.text = kemu.requireNum.toString()
            kemuView.tvRequireNumRemind.text = "要求学时"
            // The gap to the requirement: requireNum 16 and hour 10 give 6 and the 还差…学时 note,
            // while any gap of 0 or less shows 学时已达标.
            val left = kemu.requireNum - kemu.hour
            kemuView.tvRemind.text = if (left > 0) "还差${left}学时" else "学时已达标"
        }

        // A null or empty explain hides the block, and with it the only way to open the change
        // page.
        if (!data.explain.isNullOrEmpty()) {
            val explainView = BookingStatisticsExplainView.inflate(llContent)
            llContent.addView(explainView)
            explainView.tvContent.text = data.explain
            explainView.tvChange.setOnClickListener {
                activity?.let { ChangeBookingInfoActivity.start(it, REQUEST_CODE_CHANGE_INFO) }
            }
        }
    }
}
