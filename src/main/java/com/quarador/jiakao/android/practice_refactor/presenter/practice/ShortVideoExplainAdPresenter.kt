/*
 * Binds one ad and a VIP entry title to the short-video explanation view. bind casts the model and
 * calls loadVideoAd, which requests ads for slot AD_ID. When ads arrive, the first one's image is
 * shown, and its title plus an optional label is rendered as one text with the label styled by
 * AdTitleSpan. Both image and title report clicks through the same handler. The VIP title is
 * configured right after the request is issued, regardless of its result.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.quarador.jiakao.android.practice_refactor.view.practice.AdTitleSpan
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainShortVideoCompleteView
import com.quarador.jiakao.android.utils.AdOptionsProvider
import app.vip.codes.PaidVipManager

/**
 * Description:广告&VIP集成
 */
class ShortVideoExplainAdPresenter(view: QuestionExplainShortVideoCompleteView) : BasePresenter2<QuestionExplainShortVideoCompleteView, BaseModel?>(view) {

    private val AD_ID = 293

    override fun bind(model: BaseModel?) {
        // The nullable cast accepts null or a QuestionShortVideoModel; any other BaseModel subtype
        // throws ClassCastException.
        loadVideoAd(model as QuestionShortVideoModel?)
    }


    fun loadVideoAd(model: QuestionShortVideoModel?) {
        val options = AdOptionsProvider.getInstance().createDefaultAdOptions(AD_ID)
        AdManager.getInstance().loadAd(options, object : AdDataListener {
            // Errors are ignored, so the view keeps whatever it showed before.
            override fun onReceiveError(throwable: Throwable?) {}
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                if (CollectionUtils.isEmpty(adItemHandlers)) {
                    return
                }
                // 此处取一条广告
                val adItemHandler = adItemHandlers!![0]
                val adImage = (adItemHandler.adImages[0] as AdItemImages).image
                val adTitle = adItemHandler.adTitle
                val adTag = adItemHandler.label
                val adConnection: CharSequence
                // Example: title "Drive" (5 chars) and label "Ad" give "DriveAd", with the span
                // covering indices 5 to 7, so only the label is styled. An empty label yields the
                // plain title with no span.
                adConnection = if (StringUtils.isEmpty(adTag)) {
                    adTitle
                } else {
                    val str = adTitle + adTag
                    val spannableString = SpannableString(str)
                    spannableString.setSpan(
                            AdTitleSpan(),
                            adTitle.length, str.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString
                }
                view.adImage.displayImage(adImage, 0)
                view.adTitle.text = adConnection
                // The impression is recorded once content is set. Image and title then report
                // clicks through the same handler.
                adItemHandler.fireViewStatisticAndMark()
                view.adImage.setOnClickListener(AdImageClickListener(adItemHandler))
                view.adTitle.setOnClickListener(AdTitleClickListener(adItemHandler))
            }
        })

        val vipManager = PaidVipManager.getInstance()
        if (vipManager.isVip()) {
            view.title.visibility = View.GONE

        } else {
            view.title.visibility = View.VISIBLE
            view.title.text = "更多VIP特权，解锁拿本新姿势"
        }
        // The listener is attached even when the title is hidden.
        view.title.setOnClickListener(VipEntryClickListener)

    }

}
