/*
 * Loads a looping ad for the given ad id into a container view. loadAdInto builds options with an
 * image-size filter, creates an AdView and passes both to AdManager. On success the listener shows
 * the container and swaps in the AdView; on error it hides the container.
 */
package ad.feed

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItem

class AdLoader(
        /**
         * 广告码
         */
        val adId: Long) {

    fun loadAdInto(viewGroup: ViewGroup) {
        // toInt keeps only the low 32 bits of adId, so an id outside the Int range reaches the
        // builder as a different number.
        val adBuilder = AdOptions.Builder(adId.toInt())
        adBuilder.setAdItemFilter(ImageSizeFilter)
        adBuilder.setAdItemScrollDurationMs(400)

        // Built with the CallalinConfig context, not the context of viewGroup.
        val adView = AdView(CallalinConfig.getContext())
        // 设置为循环广告
        adView.setForeverLoop(true)
        AdManager.getInstance().loadAd(
                adView,
                adBuilder.build(),
                object : AdListener {

                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {
                        viewGroup.visibility = View.VISIBLE
                        // Clearing first leaves the new AdView as the container's only child, so a
                        // repeat load replaces the earlier ad.
                        viewGroup.removeAllViews()
                        viewGroup.addView(adView)
                    }

                    override fun onReceiveError(throwable: Throwable) {
                        viewGroup.visibility = View.GONE
                    }

                    override fun onAdDismiss() {

                    }

                    override fun onLeaveApp() {

                    }
                })
    }

    // 广告图片尺寸过滤器
    private object ImageSizeFilter : AdOptions.AdItemFilter {
        /**
         * Answers true when at least one image has zero height or zero width, e.g. a 0x300 image.
         * Items with no images, or whose images all have both sides nonzero, give false.
         */
        override fun doFilter(item: AdItem): Boolean {
            if (!CollectionUtils.isEmpty(item.allImages)) {
                val list = item.allImages.filter { it.height == 0 || it.width == 0 }
                list.forEach {
                    return true
                }
            }
            return false
        }
    }
}
