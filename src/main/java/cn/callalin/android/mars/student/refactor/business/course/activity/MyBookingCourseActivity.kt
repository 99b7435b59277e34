/*
 * Shows the user's own bookings in a fragment and adds a title-bar text action that opens the
 * booking statistics screen. start opens this screen for a result, so the opener can match
 * whatever comes back against the code it supplied.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.view.TitleRightTextView
import cn.callalin.android.mars.student.refactor.business.course.fragment.MyBookingCourseFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

import app.booking.EventStatistics

class MyBookingCourseActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "我的约课"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = MyBookingCourseFragment.newInstance()
        replaceFragment(fragment)
        // The right view gets explicit wrap-content layout params, whereas BookingCourseActivity
        // passes null for them.
        titleBar.setRightView(TitleRightTextView.newInstance(this)
                .apply {
                    tv.text = "约课统计"
                    setOnClickListener {
                        // Statistics is opened with launch rather than for a result, so nothing
                        // from it returns here.
                        BookingStatisticsActivity.launch(this@MyBookingCourseActivity)
                        EventStatistics.recordDefaultEvent("约课-练车统计-我的约课页")
                    }
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        /**
         * BookingCourseActivity calls this with its requestCode, and its onActivityResult then
         * expects a course id list under courseIdKey.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, MyBookingCourseActivity::class.java), requestCode)
        }
    }
}
