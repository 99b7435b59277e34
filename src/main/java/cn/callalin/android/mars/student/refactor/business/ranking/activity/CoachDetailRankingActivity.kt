/*
 * Hosts a coach ranking fragment under a titled screen and adds a share button that shares the
 * current ranking as a web page. start packs the sort, type, female flag and city into intent
 * extras. onCreate forwards the whole extras bundle to the fragment as its arguments, and share
 * reads type and city back from the same intent. The companion keys are therefore the contract
 * between launchers, the fragment and share.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import app.log.ShareListenerAdapter
import app.ranking.CoachRankingFragment
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.school.view.TopShareLayoutView
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.startActivityFromContext
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.alibaba.fastjson.JSONObject

class CoachDetailRankingActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // The fragment is stored in the field inherited from the base activity before
        // replaceFragment. It receives the intent extras unchanged.
        fragment = CoachRankingFragment()
        fragment.arguments = intent.extras
        replaceFragment(fragment)

        val topShareLayoutView = TopShareLayoutView.newInstance(this)
        // Adds the share button as a title-bar action view that is dip2px(48F) on each side.
        getTitleBar().addActionView(topShareLayoutView, ViewGroup.LayoutParams(DisplayUtils.dip2px(48F), DisplayUtils.dip2px(48F)))
        topShareLayoutView.setOnClickListener { share() }
    }

    private fun share() {
        val params = ShareManager.Params("jiakaobaodian-coach-rank")
        val content = JSONObject()
        val type = intent.getStringExtra(EXTRA_TYPE)
        val cityCode = intent.getStringExtra(EXTRA_CITY_CODE)
        val cityName = intent.getStringExtra(EXTRA_CITY_NAME)
        content.put("cityCode", cityCode)
        content.put("sortType", type)
        // type picks one of three title and description pairs. Any value that is neither FASHION
        // nor HOT, including null when the extra is absent, falls to the last branch. For example,
        // a type equal to IndexType.Coach.HOT.typeName yields the second pair, prefixed with the
        // city name. A missing city name is written into the title as the text null.
        if (type == IndexType.Coach.FASHION.typeName) {
            content.put("title", "${cityName}时尚教练排行榜")
            content.put("description", "时尚高科技，学车核动力\n快跟着时尚教练学车吧")
        } else if (type == IndexType.Coach.HOT.typeName) {
            content.put("title", "${cityName}热门教练排行榜")
            content.put("description", "我的教练就像一团火\n快跟着热门教练学车吧")
        } else {
            content.put("title", "${cityName}女教练排行榜")
            content.put("description", "教练也有温柔的一面\n快跟着女教练学车吧")
        }

        params.setShareData(content)
        params.setShareType(ShareType.SHARE_WEBPAGE)
        ShareManager.getInstance().share(params, ShareListenerAdapter())
    }


    override fun getTitleText(): String {
        return "教练排行"
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_SORT = "sort"
        const val EXTRA_IS_FEMALE = "isFemale"
        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"

        /**
         * Because isFemale has a default in the middle of the list, Java callers also get an
         * overload without it. Kotlin callers who skip it must name cityCode and cityName.
         */
        @JvmOverloads
        fun start(context: Context, sort: Int, type: String, isFemale: Boolean = false, cityCode: String, cityName: String) {
            val intent = Intent(context, CoachDetailRankingActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_SORT, sort)
            intent.putExtra(EXTRA_IS_FEMALE, isFemale)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            context.startActivityFromContext(intent)
        }
    }

}
