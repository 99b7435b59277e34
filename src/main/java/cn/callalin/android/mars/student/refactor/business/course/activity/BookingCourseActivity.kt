/*
 * Hosts the online booking page. It puts a text action in the title bar that opens the user's own
 * bookings, passes its launch extras to the booking page fragment as arguments, and hands results
 * from screens it started back to that fragment. The companion object holds the extra keys and
 * request codes that other screens share. Result handling here therefore depends on those screens
 * returning data under the same keys and codes. launch writes a coach id under coachIdKey, and
 * that id reaches the fragment through its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCoursePageFragment as BookingCourseFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

import com.quarador.jiakao.android.R

import app.booking.EventStatistics

class BookingCourseActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "在线约课"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // The inflated layout is cast straight to TextView, so the root of that layout must be a
        // TextView or the cast throws.
        titleBar.setRightView(View.inflate(this, R.layout.mars_student__title_right_text, null)
                .apply {
                    (this as TextView).apply {
                        text = "我的约课"
                        setOnClickListener {
                            EventStatistics.recordEvent("jiaxiao201605", "约课-我的约课-在线约课页")
                            // The screen is started with requestCode, so whatever it returns goes
                            // to the first branch of onActivityResult, which expects a course id
                            // list.
                            MyBookingCourseActivity.start(this@BookingCourseActivity, BookingCourseActivity.requestCode)
                        }
                    }
                }, null)
        fragment = BookingCourseFragment()
                .apply {
                    // Passing the whole extras bundle delivers the coach id written by launch, and
                    // any other extras, to the fragment; extras are null when the starter added
                    // none.
                    arguments = intent.extras
                }
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, and a RESULT_OK result with null data changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BookingCourseActivity.requestCode) {
                if (data != null) {
                    // The list is read as a serializable extra under courseIdKey, so the returning
                    // screen must have put an ArrayList of Long values there.
                    val courseIdList = data.getSerializableExtra(
                            BookingCourseActivity.courseIdKey) as ArrayList<Long>
                    // Copying the property into a local val lets the is-check smart-cast it to the
                    // fragment type.
                    val fragment = fragment
                    if (fragment is BookingCourseFragment) {
                        fragment.updateCourseIdList(courseIdList)
                    }
                }
            } else if (requestCode == BookingCourseActivity.secondRequestCode) {
                if (data != null) {
                    // A missing coach id extra yields 0, and that 0 is still passed to
                    // updateCoachId.
                    val coachId = data.getLongExtra(BookingCourseActivity.coachIdKey, 0)
                    val fragment = fragment
                    if (fragment is BookingCourseFragment) {
                        fragment.updateCoachId(coachId)
                    }
                }
            }
        }
    }

    /**
     * The keys and codes are private vars exposed only through read-only getters, so outside code
     * can read them but cannot reassign them.
     */
    companion object {
        private var coachIdExtra = "coachId"
        private var courseIdExtra = "courseId"
        private var REQUEST_CODE = 1
        private var SECOND_REQUEST_CODE = 2

        @JvmStatic
        val coachIdKey: String
            get() = coachIdExtra

        val courseIdKey: String
            get() = courseIdExtra

        val requestCode: Int
            get() = REQUEST_CODE

        val secondRequestCode: Int
            get() = SECOND_REQUEST_CODE

        @JvmStatic fun launch(context: Context, coachId: Long) {
            context.startActivityFromContext(Intent(context, BookingCourseActivity::class.java)
                    .apply {
                        putExtra(coachIdKey, coachId)
                    })
        }
    }
}
