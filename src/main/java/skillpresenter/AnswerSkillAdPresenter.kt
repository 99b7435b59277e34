/*
 * Binds the ad row of the answer-skill list. It hides the row, picks an ad slot by the current
 * subject and loads an ad into the row's ad view. The AdListener callbacks then set the row's
 * visibility.
 */
package skillpresenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.skill.model.BaseAnswerSkillModel
import com.quarador.jiakao.android.skill.view.AnswerSkillAdView
import com.quarador.jiakao.android.utils.AdOptionsProvider
import style.KemuStyleManager

/**
 * Loads the ad at the end of the 答题技巧 list into its row (the page's ad slot of the subject); the
 * row stays hidden while there is no ad.
 */
class AnswerSkillAdPresenter(view: AnswerSkillAdView) : BasePresenter2<AnswerSkillAdView, BaseAnswerSkillModel?>(view) {

    override fun bind(model: BaseAnswerSkillModel?) {
        // Hiding first keeps a reused row from showing while a new ad loads; only a non-empty load
        // shows it again.
        view.visibility = View.GONE
        // KEMU_1 uses slot 153, and every other subject uses 155.
        val adId = if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().kemuStyle) 153 else 155
        AdManager.getInstance().loadAd(view.adView, AdOptionsProvider.getInstance().createDefaultAdOptions(adId), object : AdListener {
            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // A null or empty handler list counts as no ad.
                view.visibility = if (CollectionUtils.isEmpty(adItemHandlers)) View.GONE else View.VISIBLE
            }

            override fun onReceiveError(throwable: Throwable?) {
                view.visibility = View.GONE
            }

            override fun onAdDismiss() {
                view.visibility = View.GONE
            }

            // Leaving the app for the ad keeps the row as it is.
            override fun onLeaveApp() {}
        })
    }
}
