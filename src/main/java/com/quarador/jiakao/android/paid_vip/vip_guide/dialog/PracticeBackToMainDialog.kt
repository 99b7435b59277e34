/*
 * Displays a single advertisement inside a non-cancelable dialog and closes itself whenever the ad
 * cannot be shown or ends. show stores the AdResult on a new instance before handing it to
 * DialogManager. onActivityCreated finds the AdView and calls showAd, which passes the stored ad
 * to AdManager with a custom item factory. That factory inflates PracticeBackToMainAdItemView and
 * fills it through bindAdContent. The AdListener callbacks send dismissal, errors, leaving the app
 * and an empty load back to dismiss.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemCustomFactory
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdItemView
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItemImages
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.paid_vip.vip_guide.view.PracticeBackToMainAdItemView
import dialogmanager.DialogManager

class PracticeBackToMainDialog : SafeDialogFragment() {

    /**
     * A plain field set only by show and not kept in the fragment arguments. An instance created
     * any other way has null here, and showAd dismisses at once.
     */
    private var adResult: AdManager.AdResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_practice_back_to_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adView = view?.findViewById<AdView>(R.id.ad_view)
        if (adView != null) {
            showAd(adView)
        }
    }

    fun showAd(adView: AdView) {
        val ad = adResult?.ad
        if (ad == null) {
            dismiss()
            return
        }
        val adOptions = AdOptions.Builder(318)
                .setAdItemCustomFactory(object : AdItemCustomFactory {
                    override fun onCreateView(context: Context?, adItemHandler: AdItemHandler?, adOptions: AdOptions?): AdItemView {
                        val adItemView = PracticeBackToMainAdItemView.inflate(context)
                        bindAdContent(adItemView, adItemHandler)
                        return adItemView
                    }
                })
                .build()
        AdManager.getInstance().loadAd(adView, ad, adOptions, object : AdListener {
            override fun onAdDismiss() {
                dismiss()
            }

            override fun onLeaveApp() {
                dismiss()
            }

            override fun onReceiveError(e: Throwable?) {
                dismiss()
            }

            // A non-empty list leaves the dialog open; only a list that CollectionUtils reports as
            // empty closes it.
            override fun onAdLoaded(list: List<AdItemHandler>?) {
                if (CollectionUtils.isEmpty(list)) {
                    dismiss()
                }
            }
        })
    }

    private fun bindAdContent(adItemView: PracticeBackToMainAdItemView?, adItemHandler: AdItemHandler?) {
        if (adItemView == null || adItemHandler == null) {
            return
        }
        adItemView.adImage.setImageByUrl((adItemHandler.adImages[0] as AdItemImages).image)
        adItemView.title.text = adItemHandler.adTitle
        adItemView.subTitle.text = adItemHandler.adDescription

        // Posted so it runs after layout, when the mask has a measured width. The title is capped
        // at that width minus DisplayUtils.dip2px(70f). For example, a 500 px mask and a 140 px
        // result give a 360 px limit.
        adItemView.post { adItemView.title.maxWidth = adItemView.adMask.width - DisplayUtils.dip2px(70f) }

        val label = adItemHandler.label
        // When StringUtils.isEmpty reports the label as empty, GONE removes the view from layout
        // so it takes no space; otherwise it is shown with the text.
        if (StringUtils.isEmpty(label)) {
            adItemView.label.visibility = View.GONE
        } else {
            adItemView.label.visibility = View.VISIBLE
            adItemView.label.text = label
        }
        // Needed because isCancelable is false, so back presses and outside taps do not close this
        // dialog.
        adItemView.btnClose.setOnClickListener { dismiss() }
    }

    companion object {

        @JvmStatic
        fun show(fm: FragmentManager, adResult: AdManager.AdResult) {
            val dialog = PracticeBackToMainDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            dialog.adResult = adResult
            dialog.isCancelable = false
            DialogManager.getInstance().show(dialog, fm)
        }
    }
}
