/*
 * Opens the coach switching page for a result and passes the current coach id to its fragment.
 * launchForResult stores the id under BookingCourseActivity.coachIdKey. onCreate then hands the
 * whole extras bundle to SwitchCoachFragment as arguments, so the fragment finds the id under that
 * shared key.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.SwitchCoachFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class SwitchCoachActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = SwitchCoachFragment()
                .apply {
                    // Any extra the caller adds besides the coach id also reaches the fragment.
                    arguments = intent.extras
                }
        replaceFragment(fragment)
    }

    override fun getTitleText(): String = "切换教练"

    companion object {
        /**
         * BookingCourseActivity's onActivityResult reads a coach id under coachIdKey when the
         * returned code equals its secondRequestCode.
         */
        @JvmStatic fun launchForResult(activity: Activity, requestCode: Int, coachId: Long) {
            activity.startActivityForResult(Intent(activity, SwitchCoachActivity::class.java)
                    .apply {
                        putExtra(BookingCourseActivity.coachIdKey, coachId)
                    }, requestCode)
        }
    }
}
