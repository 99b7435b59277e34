/*
 * Asks SchoolRankApi whether the intent's city has pass rates, then fills the content area with
 * SchoolRankingTabFragment. Success, server error and exception all end in showRanking, so the
 * page always appears, and a failure gives the one-tab form. The companion keys tie launch,
 * showRanking and the fragment's arguments together.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ranking.SchoolRankingTabFragment
import app.ranking.api.SchoolRankApi
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.ui.framework.activity.BaseActivity
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * The school ranking of one city. The ranking page (SchoolRankingTabFragment) brings its own title
 * bar; it gets a second tab, the pass-rate ranking, when the server says the city has pass rates.
 * select_page picks the tab shown first (1 is the pass-rate tab).
 */
class CitySchoolRankingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // no second request or replace is made.
        if (savedInstanceState != null) {
            return
        }
        val cityCode = intent.getStringExtra(EXTRA_CITY_CODE)
        AsyncTaskRunner.execute(object : ApiCallback<Boolean?>() {
            override fun request(): Boolean? {
                return SchoolRankApi().hasCityPassingRate(cityCode)
            }

            override fun onSuccess(data: Boolean?) {
                // A null answer counts as no pass rates, since null == true is false.
                showRanking(data == true)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                showRanking(false)
            }

            override fun onException(exception: Exception?) {
                showRanking(false)
            }
        })
    }

    private fun showRanking(hasPassingRate: Boolean) {
        // The answer may come after the user left; nothing is added then.
        if (isFinishing) {
            return
        }
        val arguments = Bundle()
        intent.extras?.let { arguments.putAll(it) }
        arguments.putBoolean(EXTRA_HAS_PASSING_RATE, hasPassingRate)
        // Without pass rates there is one tab only, so only the first can be selected.
        if (!hasPassingRate) {
            // Example: launch with selectPage 1 and a false, null or failed answer gives the
            // fragment select_page 0 and has_passing_rate false.
            arguments.putInt(EXTRA_SELECT_PAGE, 0)
        }
        val fragment = SchoolRankingTabFragment()
        fragment.arguments = arguments
        // The answer can come after the state is saved, when commit() would throw
        // IllegalStateException.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss()
    }

    override fun getStatName(): String {
        return "驾校排行"
    }

    companion object {
        const val EXTRA_CITY_CODE = "city_code"
        const val EXTRA_CITY_NAME = "city_name"
        const val EXTRA_SELECT_PAGE = "select_page"
        const val EXTRA_HAS_PASSING_RATE = "has_passing_rate"

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, cityCode: String?, cityName: String?, selectPage: Int = 0) {
            val intent = Intent(context, CitySchoolRankingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            intent.putExtra(EXTRA_SELECT_PAGE, selectPage)
            context.startActivity(intent)
        }
    }
}
