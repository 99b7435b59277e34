/*
 * Opens the booking information edit page for a result. start launches it with the caller's
 * request code, and onCreate fills the screen with a ChangeBookingInfoFragment.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.ChangeBookingInfoFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

/**
 * 约课 - 信息修改
 */
class ChangeBookingInfoActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = "信息修改"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = ChangeBookingInfoFragment()
        replaceFragment(fragment)
    }

    companion object {
        /**
         * The caller chooses the request code and receives the outcome in its own
         * onActivityResult; no extras are sent.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ChangeBookingInfoActivity::class.java), requestCode)
        }
    }
}
