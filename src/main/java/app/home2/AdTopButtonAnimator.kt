/*
 * Slides an ad view sideways and shows a button beside it after a delay, and keeps in buttonShown
 * whether the slid-in state is current. scheduleSlideIn handles the first showing.
 * rescheduleSlideIn first slides back out if the button is shown, then slides in again.
 */
package app.home2

import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.sdk.advert.ad.AdView

/**
 * 广告顶部按钮 动画
 */
class AdTopButtonAnimator {

    var buttonShown = false
    fun scheduleSlideIn(adView: AdView, adTopBtn: Button) {
        MainThreadUtils.postDelayed(Runnable {
            slideIn(adView, adTopBtn)
            // Moves the button by the same distance as the ad, but over 100 ms instead of 500 ms.
            ObjectAnimator.ofFloat(adTopBtn, "translationX", 0f, (DisplayUtils.dip2px(10f) + adView.width / 2).toFloat())
                .apply {
                    duration = 100
                }.start()
        }, 3000
        )
    }

    fun rescheduleSlideIn(adView: AdView, adTopBtn: Button) {
        // When the button is shown, the extra 500 ms matches slideOut's 500 ms animation, so the
        // slide-in starts after the slide-out has finished.
        var delay = 3000L
        if (buttonShown) {
            delay = 3500L
            slideOut(adView, adTopBtn)
        }
        MainThreadUtils.postDelayed(Runnable {
            slideIn(adView, adTopBtn)
        }, delay
        )
    }

    private fun slideIn(view: AdView, button: Button) {
        buttonShown = true
        button.visibility = View.VISIBLE
        // The distance is half the ad's width plus 10 dp in pixels; for example, a 300 px wide ad
        // moves 150 px plus that margin.
        ObjectAnimator.ofFloat(view, "translationX", 0f, (DisplayUtils.dip2px(10f) + view.width / 2).toFloat())
            .apply {
                duration = 500
            }.start()
    }

    private fun slideOut(view: AdView, button: Button) {
        buttonShown = false
        button.visibility = View.GONE
        ObjectAnimator.ofFloat(view, "translationX", (DisplayUtils.dip2px(10f) + view.width / 2).toFloat(), 0f)
            .apply {
                duration = 500
            }.start()
    }
}
