/*
 * Shows CoachRankingTabFragment over the whole content area and hands it the intent's extras
 * unchanged as its arguments, so the companion keys written by start are the argument names the
 * fragment gets. Unlike the city school page, no request runs first, and the fragment is added
 * straight away in onCreate.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ranking.CoachRankingTabFragment
import cn.callalin.android.ui.framework.activity.BaseActivity

/**
 * The coach ranking of one city (教练排行: 综合排行 and 最受欢迎排行 tabs, app.ranking.CoachRankingTabFragment).
 * tab_position picks the tab shown first (1 is the most-popular ranking).
 */
class CoachRankingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState != null) {
            return
        }
        val fragment = CoachRankingTabFragment()
        // With no extras an empty Bundle is used, so the fragment's arguments are never null.
        fragment.arguments = intent.extras ?: Bundle()
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss()
    }

    override fun getStatName(): String {
        return "教练排行"
    }

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CITY_CODE = "city_code"
        const val EXTRA_CITY_NAME = "city_name"
        const val EXTRA_TAB_POSITION = "tab_position"

        /**
         * Takes cityName before cityCode, the reverse of CitySchoolRankingActivity.launch; since
         * both are String?, swapping them at a call site still compiles.
         */
        @JvmStatic
        fun start(context: Context, from: String?, title: String?, cityName: String?, cityCode: String?, tabPosition: Int) {
            val intent = Intent(context, CoachRankingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_TAB_POSITION, tabPosition)
            context.startActivity(intent)
        }
    }
}
