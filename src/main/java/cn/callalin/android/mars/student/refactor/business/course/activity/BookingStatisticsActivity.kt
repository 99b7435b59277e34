/*
 * Shows the booking statistics screen as a single fragment. Every activity result is forwarded to
 * that fragment. The overrides return fixed values: status bar mode 0, a fixed statistics name,
 * and no fitting to system windows.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingStatisticsFragment
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext
import cn.callalin.android.ui.framework.activity.BaseActivity

class BookingStatisticsActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ?. skips forwarding while fragment is still null.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is stored in the property before it is placed, so onActivityResult reaches
        // the same instance.
        fragment = BookingStatisticsFragment()
        replaceFragment(fragment)
    }

    override fun getStatusBarMode(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "约课统计"
    }

    override fun isFitsSystemWindow(): Boolean {
        return false
    }

    companion object {
        /**
         * Starts the screen from any Context with no extras and no request code, so no result
         * returns to the caller.
         */
        fun launch(context: Context) {
            context.startActivityFromContext(Intent(context, BookingStatisticsActivity::class.java))
        }
    }
}
