/*
 * Renders marketing campaigns into the view's container: one tappable item per campaign, then a
 * fixed "more" row. Each item shows the campaign name and background image. When the campaign has
 * short privilege text, the item also shows a benefit line whose unit depends on the activity
 * type. Tapping an item logs an event. If the campaign needs login and no user is signed in, it
 * shows a login prompt; otherwise it opens the campaign's web page with its activity id.
 */
package app.coach.detail

import android.text.Spanned
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailFavourableItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils as Utils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import util.AccountHelper

internal class FavourablePresenter(view: DetailFavourableView) : BasePresenter2<DetailFavourableView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The cast throws ClassCastException for a non-null model that is not a FavourableModel; a
        // null model passes through and is ignored below.
        showCampaigns(model as FavourableModel?)
    }

    fun showCampaigns(model: FavourableModel?) {
        // Returns before clearing, so a null or empty list leaves any items from an earlier call
        // on screen.
        if (model == null || CollectionUtils.isEmpty(model.getMarketCampaignList())) {

            return
        }
        // Cleared so repeated calls rebuild the list instead of appending duplicates; the "more"
        // row is re-added each time.
        view.getLl().removeAllViews()

        for (campaign in model.getMarketCampaignList()) {
            addCampaignItem(campaign, model.isSchool())
        }

        val moreView = ViewUtils.inflate<View>(view.getLl(), R.layout.detail_favourable_more)
        view.getLl().addView(moreView)
    }


    private fun addCampaignItem(campaign: MarketCampaign, isSchool: Boolean) {

        val itemView = CoachDetailFavourableItemView.inflateFromParent(view.getLl())
        itemView.getTvTitle().setText(campaign.getName())

        itemView.getIvBackground().loadImage(campaign.getBackgroundUrl(), -1)

        bindItemPrice(campaign, itemView)

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The page label comes from isSchool. For example, campaign "A" on a coach page
                // logs 活动抢购-A-教练详情页.
                var from = if (isSchool) "驾校详情页" else "教练详情页"
                EventStatistics.recordEvent("jiaxiao201605", Utils.formatLocalized("活动抢购-%s-%s", campaign.getName(), from))

                val user = AccountManager.getInstance().getCurrentUser()
                // Only campaigns flagged must-login block signed-out users; the prompt is shown
                // and the web page is not opened.
                if (campaign.isMustLogin() && user == null) {
                    AccountHelper.showLoginForView(view as View, campaign.getName())
                    return
                }

                val htmlArgument = HtmlExtra.Builder()
                        .setTitle(campaign.getName())
                        .setUrl("https://share-m.example/activity.example/jiakaobaodian-discount?" +
                                "shareProduct=jiakaobaodian" +
                                "&shareKey=jiakaobaodian-discount" +
                                "&placeKey=jiakaobaodian-discount" +
                                "&activityId=" + campaign.getActivityId())
                        .build()
                WebPageLauncher.open(view.getContext(), htmlArgument)
            }
        })

        view.getLl().addView(itemView)
    }

    private fun bindItemPrice(campaign: MarketCampaign, itemView: CoachDetailFavourableItemView) {
        val shortPrivilege = campaign.getShortPrivilege()
        // With empty short privilege text, neither price nor content text is set, so the item
        // keeps its inflated defaults.
        if (!StringUtils.isEmpty(shortPrivilege)) {
            // Only type 3 shows the original price, for example 199 becomes "199元"; other types
            // hide that field.
            if (campaign.getActivityType() == 3) {
                itemView.getTvOriginPrice().setVisibility(View.VISIBLE)
                itemView.getTvOriginPrice().setText(Utils.formatLocalized("%d元", campaign.getOriginPrice()))
                itemView.getTvContent().setText(buildPrivilegeText(campaign.getActivityType(), shortPrivilege))
            } else {
                itemView.getTvOriginPrice().setVisibility(View.GONE)
                itemView.getTvContent().setText(buildPrivilegeText(campaign.getActivityType(), shortPrivilege))
            }
        }
    }

    // Type 2 is shown in hours, types 1 and 3 in yuan, others without a unit
    private fun buildPrivilegeText(activityType: Int, shortPrivilege: String): Spanned {
        var text: Spanned
        when (activityType) {
            // For example, type 2 with "10" yields "10" wrapped in a size-14 font tag followed by
            // 小时.
            2 -> text = Utils.fromHtmlText("<font size=\"14\">" + shortPrivilege + "</font>小时")
            1, 3 -> text = Utils.fromHtmlText("<font size=\"14\">" + shortPrivilege + "</font>元")
            else -> text = Utils.fromHtmlText("<font size=\"14\">" + shortPrivilege + "</font>")
        }
        return text
    }
}
