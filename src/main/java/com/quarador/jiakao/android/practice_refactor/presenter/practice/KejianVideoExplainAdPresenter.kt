/*
 * Fills the Kejian video explanation view with one ad image, its label and a VIP entry title. On
 * bind the model is cast and loadKejianVideoAd requests ads for slot AD_ID. The callback later
 * writes the first returned ad into the view and wires a click reporter on the image. The VIP
 * title is configured right after loadAd is called, independent of the ad outcome.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainKejianVideoCompleteView
import com.quarador.jiakao.android.utils.AdOptionsProvider
import app.vip.codes.PaidVipManager

/**
 * Description:广告&VIP集成
 */
class KejianVideoExplainAdPresenter(view: QuestionExplainKejianVideoCompleteView) : BasePresenter2<QuestionExplainKejianVideoCompleteView, BaseModel?>(view) {

    private val AD_ID = 295

    override fun bind(model: BaseModel?) {
        // The nullable cast accepts null or a QuestionKejianVideoModel; any other BaseModel
        // subtype throws ClassCastException here.
        loadKejianVideoAd(model as QuestionKejianVideoModel?)
    }


    fun loadKejianVideoAd(model: QuestionKejianVideoModel?) {
        val options = AdOptionsProvider.getInstance().createDefaultAdOptions(AD_ID)
        AdManager.getInstance().loadAd(options, object : AdDataListener {
            override fun onReceiveError(throwable: Throwable?) {
                // On error only the label is hidden; the image and its click listener are left as
                // they were.
                view.adLabel.visibility = View.GONE
            }

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // A null or empty list returns early and leaves the view untouched.
                if (CollectionUtils.isEmpty(adItemHandlers)) {
                    return
                }
                // 此处取一条广告
                val adItemHandler = adItemHandlers!![0]
                val adImage = (adItemHandler.adImages[0] as AdItemImages).image
                val adTag = adItemHandler.label
                // An empty label hides the tag view instead of showing blank text.
                if (StringUtils.isEmpty(adTag)) {
                    view.adLabel.visibility = View.GONE
                } else {
                    view.adLabel.setText(adTag)
                    view.adLabel.visibility = View.VISIBLE
                }
                view.adImage.displayImage(adImage, 0)
                // The impression is recorded after image and label are set, and only the image
                // gets a click reporter.
                adItemHandler.fireViewStatisticAndMark()
                view.adImage.setOnClickListener(KejianAdImageClickListener(adItemHandler))
            }
        })


        val vipManager = PaidVipManager.getInstance()
        // VIP users get no upsell title; everyone else sees the fixed promotional text.
        if (vipManager.isVip()) {
            view.title.visibility = View.GONE

        } else {
            view.title.visibility = View.VISIBLE
            view.title.text = "更多VIP特权，解锁拿本新姿势"
        }
        // The listener is attached in both branches, so a hidden title keeps a listener but
        // receives no taps.
        view.title.setOnClickListener(KejianVipEntryClickListener)
    }
}
