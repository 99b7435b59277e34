/*
 * Shows one ad in a list item. The first bind hides the view and requests an ad for position 297.
 * A successful load fills the title, description, icon and optional label, makes the view visible
 * and reports clicks through the handler. A load error collapses the item to zero height.
 * adRequested limits this to one request per presenter, so later binds do nothing.
 */
package com.quarador.jiakao.android.main.presenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.model.NabenMoreModel
import com.quarador.jiakao.android.main.view.NabenListItemView
import com.quarador.jiakao.android.utils.AdOptionsProvider

class NabenAdPresenter(view: NabenListItemView) : BasePresenter2<NabenListItemView, BaseModel>(view) {

    /**
     * Ad position id used to build the request options.
     */
    private val AD_ID = 297
    /**
     * Set as soon as the request is issued, not when it completes. A failed load is therefore
     * never retried by this presenter.
     */
    private var adRequested = false

    override fun bind(model: BaseModel?) {
        loadNabenAd(model as NabenMoreModel?)
    }

    fun loadNabenAd(model: NabenMoreModel?) {
        if (!adRequested) {
            (view as NabenListItemView).visibility = View.GONE
            val options = AdOptionsProvider.getInstance().createDefaultAdOptions(AD_ID)
            AdManager.getInstance().loadAd(options, object : AdDataListener {
                override fun onReceiveError(throwable: Throwable?) {
                    hideOnAdError(this@NabenAdPresenter)
                }

                override fun onAdLoaded(adHandles: MutableList<AdItemHandler>?) {
                    if (CollectionUtils.isNotEmpty(adHandles)) {
                        showAdItem(this@NabenAdPresenter, adHandles!![0])
                    }
                }
            })
            adRequested = true
        }
    }

    private fun showAdItem(me: NabenAdPresenter, adItemHandler: AdItemHandler) {
        me.bindAdItem(adItemHandler)
    }

    private fun bindAdItem(adItemHandler: AdItemHandler) {
        // The view statistic fires before the view is populated and shown. A label is shown only
        // when the ad supplies a non-empty one.
        adItemHandler.fireViewStatisticAndMark()
        val nabenListItemView = view as NabenListItemView
        nabenListItemView.visibility = View.VISIBLE
        nabenListItemView.image.displayImage(adItemHandler.adItem.content.icon, 0)
        nabenListItemView.title.text = adItemHandler.adTitle
        nabenListItemView.subTitle.text = adItemHandler.adDescription
        if (StringUtils.isEmpty(adItemHandler.label)) {
            nabenListItemView.adLabel.visibility = View.GONE
        } else {
            nabenListItemView.adLabel.visibility = View.VISIBLE
            nabenListItemView.adLabel.text = adItemHandler.label
        }
        nabenListItemView.setOnClickListener(AdClickListener(adItemHandler))
    }

    /**
     * A click only reports through the handler; no other navigation happens here.
     */
    private class AdClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener {

        override fun onClick(v: View?) {
            adItemHandler.fireClickStatistic()
        }
    }

    private fun hideOnAdError(me: NabenAdPresenter) {
        me.collapseLayout()
    }

    /**
     * Collapses by setting the height to 0 rather than changing visibility. This relies on the
     * view already having layout params.
     */
    private fun collapseLayout() {
        val nabenListItemView = view as NabenListItemView
        val layoutParams = nabenListItemView.layoutParams
        layoutParams.height = 0
        nabenListItemView.layoutParams = layoutParams
    }
}
