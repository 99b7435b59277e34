/*
 * Shows a full-screen ranking menu overlay on top of whichever activity is current, and removes it
 * again. show() attaches the view to the activity's decor view and then wires the buttons
 * according to model.isSchool. For schools it offers the national school ranking and a
 * school-ranking share; otherwise it offers only a coach-ranking share. Every action, and any tap
 * on the overlay itself, calls dismiss(), which detaches the view. Both share paths build a
 * web-page share keyed by the current city code and go through share().
 */
package app.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.booking.EventStatistics
import city.CityManager as LocationManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CountrySchoolRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankMenuPopView
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.alibaba.fastjson.JSONObject
import app.log.ShareListenerAdapter

class RankMenuPopPresenter(view: RankMenuPopView) : BasePresenter2<RankMenuPopView, RankMenuModel>(view) {
    override fun bind(model: RankMenuModel?) {
        show(model)
    }

    fun show(model: RankMenuModel?) {
        // A null model or a missing current activity leaves the view unattached, so nothing is
        // shown.
        model ?: return
        val activity = CallalinConfig.getCurrentActivity() ?: return
        // The cast throws if the decor view is not a FrameLayout.
        val decorView = activity.window.decorView as FrameLayout

        // MATCH_PARENT on both axes makes the overlay cover the whole window, so the click
        // listener set below also catches taps outside the menu buttons.
        decorView.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        if (model.isSchool) {
            showCountryRank()
        } else {
            showCoachRank(model)
        }

        view.setOnClickListener { dismiss() }
    }

    /**
     * The root view of the attached overlay is the decor view, so this undoes the addView in
     * show().
     */
    fun dismiss() {
        (view.rootView as FrameLayout).removeView(view)
    }

    private fun showCountryRank() {
        // Visibility is set in both branches, so a view bound again with the other kind of model
        // shows the right entries.
        view.countryRank.visibility = View.VISIBLE
        view.countryRank.setOnClickListener {
            CountrySchoolRankingActivity.launch(view.context)
            EventStatistics.recordEvent("jiaxiao201605", "全国排行榜-驾校列表页")
            dismiss()
        }
        view.share.setOnClickListener {
            shareSchoolRanking()
            dismiss()
        }
    }

    private fun showCoachRank(model: RankMenuModel) {
        view.countryRank.visibility = View.GONE
        view.share.setOnClickListener {
            shareCoachRanking(model.coachId)
            dismiss()
        }
    }

    private fun shareSchoolRanking() {
        val params = ShareManager.Params("jiaxiaozhijia-paihang")
        val json = JSONObject()
        // The share data carries only the current city code.
        json.put("cityCode", LocationManager.getInstance().currentCityCode)
        EventStatistics.recordEvent("jiaxiao201605", "分享-驾校排行榜-驾校列表页")
        params.setShareData(json)
        params.setShareType(ShareType.SHARE_WEBPAGE)
        share(params)
    }

    private fun shareCoachRanking(coachId: String?) {
        EventStatistics.recordEvent("jiaxiao201605", "分享-教练排行榜-教练列表页")
        val params = ShareManager.Params("jiakaobaodian-coach-ranking")
        val json = JSONObject()
        json.put("cityCode", LocationManager.getInstance().currentCityCode)
        // For a null coachId the share data holds only cityCode.
        if (coachId != null) {
            json.put("coachId", coachId)
        }
        params.setShareData(json)
        params.setShareType(ShareType.SHARE_WEBPAGE)
        share(params)
    }

    private fun share(params: ShareManager.Params) {
        ShareManager.getInstance().share(params, ShareListenerAdapter())
    }
}
