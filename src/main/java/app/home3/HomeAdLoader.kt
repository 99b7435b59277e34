/*
 * Requests the ad for position 252 in preload mode, using default options and a throwaway AdView.
 */
@file:JvmName("HomeAdLoader")

package app.home3

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdView
import com.quarador.jiakao.android.utils.AdOptionsProvider

fun preloadHomeAd() {
    val adOptions = AdOptionsProvider.getInstance().createDefaultAdOptions(AD_POSITION)
    //加载广告数据
    adOptions.setPreload(true)
    // No listener is passed, so no callback reports the load result.
    AdManager.getInstance().loadAd(AdView(CallalinConfig.getContext()), adOptions, null)
}

private const val AD_POSITION: Int = 252
