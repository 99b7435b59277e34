/*
 * Screen showing a head-to-head comparison of two schools. launch puts two ids and two names into
 * the intent and starts it for a result. onCreate gives the extras to SchoolPkDetailFragment and
 * builds a title from both names.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolPkDetailFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class SchoolPkDetailActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "驾校对比"
    }

    override fun getStatName(): String {
        return "驾校对比详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = SchoolPkDetailFragment.newInstance(intent.extras)
        replaceFragment(fragment)

        val name1 = intent.getStringExtra(name1Key)
        val name2 = intent.getStringExtra(name2Key)
        // The combined title is built only when both names are present; otherwise the fixed
        // getTitleText string stays. For example, the names "A驾校" and "B" give "A PK B".
        if (name1 != null && name2 != null) {
            title = formatTitle(name1) + " PK " + formatTitle(name2)
        }
    }

    /**
     * Removes every occurrence of 驾校 from a name to shorten it; a name without it comes back
     * unchanged.
     */
    private fun formatTitle(title: String): String {
        if (title.contains("驾校")) {
            return title.replace("驾校", "")
        }
        return title
    }

    companion object Launcher {

        private val EXTRA_ID1 = "id1"
        private val EXTRA_ID2 = "id2"
        private val EXTRA_NAME1 = "name1"
        private val EXTRA_NAME2 = "name2"

        val id1Key: String
            get() = EXTRA_ID1
        val id2Key: String
            get() = EXTRA_ID2
        val name1Key: String
            get() = EXTRA_NAME1
        val name2Key: String
            get() = EXTRA_NAME2

        fun launch(id1: Long, name1: String, id2: Long, name2: String, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SchoolPkDetailActivity::class.java)
            intent.putExtra(id1Key, id1)
            intent.putExtra(id2Key, id2)
            intent.putExtra(name1Key, name1)
            intent.putExtra(name2Key, name2)
            // The screen is started for a result, so it needs an Activity rather than a Context,
            // and requestCode comes back in the caller's onActivityResult.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
