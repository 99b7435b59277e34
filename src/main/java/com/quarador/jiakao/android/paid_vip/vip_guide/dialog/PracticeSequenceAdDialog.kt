/*
 * Shows a progress summary for a practice session beside an advertisement in a non-cancelable
 * dialog. show stores the answered count, the correct count and the AdResult on a new instance.
 * onActivityCreated then runs showAd, renderStats and an analytics event in that order, and only
 * when the AdView is found. showAd and bindAdContent load the ad through AdManager with a custom
 * item view, while renderStats fills the title, the accuracy and the remaining-question texts. A
 * missing ad, a failed or empty load, the ad ending, or an answered count of zero dismisses the
 * dialog.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.quarador.jiakao.android.paid_vip.vip_guide.view.PracticeSequenceAdDialogItemView
import com.quarador.jiakao.android.utils.StatisticsUtils
import style.KemuStyleManager
import practice.PracticeCountUtils
import dialogmanager.DialogManager

class PracticeSequenceAdDialog : SafeDialogFragment() {
    /**
     * Number of questions answered, supplied by show; a value below 1 makes renderStats dismiss.
     */
    private var doneCount: Int = 0
    private var rightCount: Int = 0
    private var adResult: AdManager.AdResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_practice_sequence_ad_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adView = view?.findViewById<AdView>(R.id.ad_view)
        if (adView != null) {
            // Both calls may dismiss, but the steps after them still run, so the statistics event
            // below is sent even when the dialog closes straight away.
            showAd(adView)
            renderStats(view)

            val map = HashMap<String, Any>()
            map[StatisticsUtils.StatisticsPropertyKey.STR1] = "答题数阶段性弹窗"
            // STR2 carries the answered count as a number, not as text.
            map[StatisticsUtils.StatisticsPropertyKey.STR2] = doneCount
            StatisticsUtils.onEventProperties("弹窗统计", map)
        }
    }

    private fun renderStats(view: View?) {
        // This guard also keeps the accuracy division below from dividing by zero.
        if (view == null || doneCount < 1) {
            dismiss()
            return
        }
        view.findViewById<TextView>(R.id.title).text = "您已答" + doneCount + "题"
        // Uses float division, then truncates. For example, 7 right out of 9 gives 77.77…, which
        // is shown as 77.
        val percent = (rightCount.toFloat() / doneCount * 100).toInt()
        view.findViewById<TextView>(R.id.sub_title).text = "统计当前答题正确率为" + percent + "%"
        // The remaining count comes from PracticeCountUtils for the current kemu style, not from
        // the stored counts.
        view.findViewById<TextView>(R.id.undone_count).text = "还有" + PracticeCountUtils.getUndoneCount(KemuStyleManager.getInstance().getKemuStyle()) + "道题未做"
        // Both buttons only close the dialog; neither carries any further action.
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
    }

    fun showAd(adView: AdView) {
        val ad = adResult?.ad
        if (ad == null) {
            dismiss()
            return
        }
        val adOptions = AdOptions.Builder(319)
                .setAdItemCustomFactory(object : AdItemCustomFactory {
                    override fun onCreateView(context: Context?, adItemHandler: AdItemHandler?, adOptions: AdOptions?): AdItemView {
                        val adItemView = PracticeSequenceAdDialogItemView.inflate(context)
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

            // Only a list that CollectionUtils reports as empty closes the dialog; otherwise the
            // ad stays shown.
            override fun onAdLoaded(list: List<AdItemHandler>?) {
                if (CollectionUtils.isEmpty(list)) {
                    dismiss()
                }
            }
        })
    }


    private fun bindAdContent(adItemView: PracticeSequenceAdDialogItemView?, adItemHandler: AdItemHandler?) {
        if (adItemView == null || adItemHandler == null) {
            return
        }
        adItemView.adImage.setImageByUrl((adItemHandler.adImages[0] as AdItemImages).image)
        adItemView.title.text = adItemHandler.adTitle
        adItemView.subTitle.text = adItemHandler.adDescription

        // Posted so the width is measured after layout. Here the cap uses the whole item width:
        // for example, 600 px minus a 140 px dip2px result leaves 460 px.
        adItemView.post { adItemView.title.maxWidth = adItemView.width - DisplayUtils.dip2px(70f) }

        val label = adItemHandler.label
        // An empty label is set to GONE so it takes no space instead of showing a blank tag.
        if (StringUtils.isEmpty(label)) {
            adItemView.label.visibility = View.GONE
        } else {
            adItemView.label.visibility = View.VISIBLE
            adItemView.label.text = label
        }
    }


    companion object {

        @JvmStatic
        fun show(fm: FragmentManager, doneCount: Int, rightCount: Int, adResult: AdManager.AdResult) {
            val dialog = PracticeSequenceAdDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            dialog.doneCount = doneCount
            dialog.rightCount = rightCount
            dialog.adResult = adResult
            dialog.isCancelable = false
            DialogManager.getInstance().show(dialog, fm)
        }
    }
}
