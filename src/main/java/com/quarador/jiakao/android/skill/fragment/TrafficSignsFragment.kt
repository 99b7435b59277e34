/*
 * Provides a three-tab page of traffic signs, answer skills and statutes with a banner ad on top.
 * The host calls setInitTab before the tabs are built; the label picks the starting tab through
 * getInitTabId and also decides whether the web tab or the answer-skill tab comes first. On
 * inflation the ad slot id is chosen from the current kemu style, and the ad options get an
 * image-ratio filter. An AdViewListener then shows or hides the ad view as loading succeeds or
 * fails.
 */
package com.quarador.jiakao.android.skill.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import style.KemuStyleManager
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.AdOptionsProvider
import app.tab.FragmentDelegate
import app.tab.TabbedFragment

/**
 * 图标技巧
 */
class TrafficSignsFragment :TabbedFragment(){

    /**
     * This slot is used when the style is KEMU_1, and adIdKemu4 is used for every other style.
     */
    private val adIdKemu1=153 //广告位id
    private val adIdKemu4=155 //广告位id

    private var topAdId=adIdKemu1
    private var initTab="图标速记"

    /**
     * 判断广告是否含有高宽比大于0.17的图片
     */
    private object AdImageFilter : AdOptions.AdItemFilter {
        /**
         * Accepts the ad as soon as any image has height divided by width above 0.17: a 640x120
         * image gives 0.1875 and passes, while 640x100 gives about 0.156 and does not; the return
         * inside forEach returns from doFilter itself.
         */
        override fun doFilter(adItem: AdItem): Boolean {
            val imagesList=adItem.allImages
            if(CollectionUtils.isNotEmpty(imagesList)){
                var arr:Collection<AdItemImages> = imagesList.filter{
                   (1.0F*(it.height)/it.width > 0.17 )
                }
                arr.forEach {

                    return true;
                }
            }
            return false
        }
    }

    private class AdViewListener(private val adView: AdView) : AdListener {

        override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
            // A null or empty handler list leaves the view's visibility as it was.
            if (CollectionUtils.isEmpty(adItemHandlers)) {
                return
            }
            adView.visibility = View.VISIBLE
        }

        override fun onReceiveError(throwable: Throwable?) {
            adView.visibility = View.GONE
        }

        override fun onAdDismiss() {
            adView.visibility = View.GONE
        }

        override fun onLeaveApp() {}
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val adView=findViewById(R.id.head_ad_view) as AdView
        topAdId= if(KemuStyle.KEMU_1 == KemuStyleManager.getInstance().kemuStyle) adIdKemu1 else adIdKemu4
        val options=AdOptionsProvider.getInstance().createDefaultAdOptions(topAdId)
        options.adItemFilter=AdImageFilter
        AdManager.getInstance().loadAd(adView,options,AdViewListener(adView))
    }

    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val arr=arrayListOf<FragmentDelegate>()
        val frag1 = FragmentDelegate(PagerSlidingTabStrip.TabItem("图标速记", "图标速记"), TrafficSignWebFragment::class.java, null)
        val frag2 = FragmentDelegate(PagerSlidingTabStrip.TabItem("答题技巧", "答题技巧"), AnswerSkillFragment::class.java, null)
        val frag3 = FragmentDelegate(PagerSlidingTabStrip.TabItem("最新法规", "最新法规"), StatuteFragment::class.java, null)
        // Any label other than 图标速记, including 最新法规, puts 答题技巧 first, while 最新法规 stays last in
        // every case.
        if(initTab != "图标速记"){
            arr.add(frag2)
            arr.add(frag1)
        } else {
            arr.add(frag1)
            arr.add(frag2)
        }
        arr.add(frag3)
        return arr
    }
    override fun getLayoutResId(): Int = R.layout.fragment_traffic_signs_and_skill

    override fun getInitTabId(): String = initTab
    fun setInitTab(firstInitTab: String){
        this.initTab=firstInitTab
    }
    override fun getStatName(): String = "图标技巧页"
}
