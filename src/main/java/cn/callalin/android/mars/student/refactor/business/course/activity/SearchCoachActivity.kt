/*
 * Opens the coach search page. launch starts it from any Context without extras, and onCreate
 * fills it with a SearchCoachFragment. It shows the same title text as BookingCourseActivity.
 */
package cn.callalin.android.mars.student.refactor.business.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.course.fragment.SearchCoachFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

class SearchCoachActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        fragment = SearchCoachFragment()
        replaceFragment(fragment)
    }

    override fun getTitleText(): String = "在线约课"

    companion object {
        @JvmStatic fun launch(context: Context) {
            context.startActivityFromContext(Intent(context, SearchCoachActivity::class.java))
        }
    }
}
