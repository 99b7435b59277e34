/*
 * Fills the top header of a ranking list from a RankHeaderModel. It loads an ad into its slot and,
 * when no city is located and the list is distance based, shows a prompt that opens city search.
 * It also shows or hides a dismissible entry banner that opens a web page. The bound model is kept
 * so the owner can later call hideEnterViewIfShown and updateNoLocationView; both do nothing until
 * a non-null model is bound. The prompt and banner both pass the model's sharedPreferenceKey to
 * EventTracker, which records and reports whether the guide was shown.
 */
package app.presenter

import android.view.View
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import ad.feed.AdLoader
import app.booking.EventStatistics
import city.CityManager as LocationManager
import com.quarador.jiakao.android.utils.EventTracker

/**
 * 排行顶部列表view
 */
class RankHeaderPresenter(view: RankTopHeaderView) : BasePresenter2<RankTopHeaderView, BaseModel>(view) {

    /**
     * Last bound model; it stays null until bind runs with a model, and becomes null again if null
     * is bound.
     */
    private var headerModel: RankHeaderModel? = null

    override fun bind(model: BaseModel) {
        val headerModel = model as RankHeaderModel?
        bindModel(headerModel)
    }

    fun bindModel(model: RankHeaderModel?) {
        // Stored before the null check, so binding null also turns the two update methods into
        // no-ops.
        this.headerModel = model
        if (model == null) {
            return
        }
        val adLoader = AdLoader(model.adId)
        adLoader.loadAdInto(view.applyExploreAd)
        // Order matters: bindLocationEntry may call markShown on the key before bindEnterView asks
        // shouldShowGuide about the same key.
        bindLocationEntry(model)
        bindEnterView(model)
    }

    private fun bindLocationEntry(model: RankHeaderModel) {
        if (LocationManager.getInstance().locatedCity == null) {
            EventTracker.markShown(model.sharedPreferenceKey)
            if (model.isDistance) {
                // Only ever made visible here; hiding it again is left to updateNoLocationView.
                view.noLocationView.visibility = View.VISIBLE
                view.noLocationView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        val context = view.context
                        if (context != null) {
                            EventStatistics.recordEvent("jiaxiao201605", model.locationLogString)
                            LocationSearchActivity.launch(context, true)
                        }
                    }
                })
            }
        }
    }

    private fun bindEnterView(model: RankHeaderModel) {
        if (model.isShowEnterView &&
                !EventTracker.shouldShowGuide(model.sharedPreferenceKey)) {

            val enterView = view.enterView
            enterView.visibility = View.VISIBLE
            enterView.tvTitle.text = model.enterTitle
            enterView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    EventStatistics.recordEvent("jiaxiao201605", model.enterLogString)
                    val builder = HtmlExtra.Builder()
                    val extra = builder.setUrl(model.enterUrl.toString())
                            .setTitle(model.enterUrlTitleString)
                            .build()
                    WebPageLauncher.launch(v.context, extra)
                    // Tap and cancel both mark the key before hiding, so the next bindEnterView
                    // sees the updated key.
                    EventTracker.markShown(model.sharedPreferenceKey)
                    view.enterView.visibility = View.GONE
                }
            })
            enterView.ivCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    EventTracker.markShown(model.sharedPreferenceKey)
                    view.enterView.visibility = View.GONE
                }
            })
        } else {
            view.enterView.visibility = View.GONE
        }
    }

    fun hideEnterViewIfShown() {
        // Hides the banner only when shouldShowGuide reports true for the key, the opposite of the
        // condition under which bindEnterView shows it.
        if (headerModel != null && EventTracker.shouldShowGuide(headerModel!!.sharedPreferenceKey)) {
            val enterView = view.enterView
            if (enterView.visibility == View.VISIBLE) {
                enterView.visibility = View.GONE
            }
        }
    }

    fun updateNoLocationView() {
        if (headerModel == null) {
            return
        }

        // Showing the prompt also hides the banner, so this method never leaves both visible.
        if (LocationManager.getInstance().locatedCity == null && headerModel!!.isDistance) {
            view.noLocationView.visibility = View.VISIBLE

            val enterView = view.enterView
            if (enterView.visibility == View.VISIBLE) {
                enterView.visibility = View.GONE
            }
        } else {
            view.noLocationView.visibility = View.GONE
        }
    }
}
