/*
 * Hosts a school ranking fragment under a titled screen and adds a share button that shares the
 * ranking as a web page. start writes sort, type and city into intent extras. onCreate passes that
 * whole bundle to the fragment as arguments, and share reads type and city back from the same
 * intent to build the shared JSON. The companion keys tie launchers, the fragment and share
 * together.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import app.log.ShareListenerAdapter
import app.ranking.SchoolRankingFragment
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.school.view.TopShareLayoutView
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.alibaba.fastjson.JSONObject

class SchoolDetailRankingActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // The fragment is stored in the field inherited from the base activity. Its arguments are
        // the raw intent extras, so it sees every key that start put.
        fragment = SchoolRankingFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)

        val topShareLayoutView = TopShareLayoutView.newInstance(this)
        // Adds the share button as a title-bar action view that is dip2px(48F) on each side.
        getTitleBar().addActionView(topShareLayoutView, ViewGroup.LayoutParams(DisplayUtils.dip2px(48F), DisplayUtils.dip2px(48F)))
        topShareLayoutView.setOnClickListener { share() }
    }

    private fun share() {
        val params = ShareManager.Params("jiakaobaodian-jiaxiao-rank")
        val content = JSONObject()
        val type = intent.getStringExtra(EXTRA_TYPE)
        val cityCode = intent.getStringExtra(EXTRA_CITY_CODE)
        val cityName = intent.getStringExtra(EXTRA_CITY_NAME)

        content.put("cityCode", cityCode)
        content.put("sortType", type)
        // Only INCREASE gets its own title and description. Every other type, including null when
        // the extra is absent, gets the second pair. For example, a type equal to
        // IndexType.School.INCREASE.typeName with a city name puts that name before the first
        // title. A missing city name appears as the text null.
        if (type == IndexType.School.INCREASE.typeName) {
            content.put("title", "${cityName}上升最快驾校排行榜")
            content.put("description", "看看最近蹿红的驾校\n再考虑学车吧")

        } else {
            content.put("title", "${cityName}口碑驾校排行榜")
            content.put("description", "群众的眼睛是雪亮的\n快来看看口碑驾校排行榜")
        }

        params.setShareData(content)
        params.setShareType(ShareType.SHARE_WEBPAGE)
        ShareManager.getInstance().share(params, ShareListenerAdapter())
    }


    override fun getTitleText(): String {
        return "驾校排行"
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_SORT = "sort"
        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"

        /**
         * sort is never read by this activity. It reaches the fragment only through the extras
         * bundle, while share reads back just type and the city values.
         */
        fun start(context: Context, sort: Int, type: String, cityCode: String, cityName: String) {
            val intent = Intent(context, SchoolDetailRankingActivity::class.java)
            intent.putExtra(EXTRA_SORT, sort)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            context.startActivityFromContext(intent)
        }
    }
}
