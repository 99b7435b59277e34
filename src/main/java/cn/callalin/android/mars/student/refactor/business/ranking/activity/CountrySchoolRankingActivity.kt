/*
 * Opens the country-wide school ranking inside MarsBaseTitleActivity's title frame, putting a
 * CountrySchoolRankFragment in through replaceFragment with the intent's extras as arguments.
 * launch adds no extras, so when the page is started that way the fragment's arguments are null,
 * because Intent.getExtras returns null for an intent without extras.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ranking.CountrySchoolRankFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext

/**
 * 全国驾校排行榜，从排行榜标题栏菜单进入
 */
class CountrySchoolRankingActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = CountrySchoolRankFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    override fun getTitleText(): String {
        return "全国排行榜"
    }

    override fun getStatName(): String {
        return "全国排行"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivityFromContext(Intent(context, CountrySchoolRankingActivity::class.java))
        }
    }
}
