/*
 * Binds a home-page banner row in a multitype RecyclerView list: onCreateViewHolder inflates the
 * row and caches its views in BannerViewHolder, and onBindViewHolder hands the item to
 * bindBannerItem. bindBannerItem asks AdManager for ads to fill the row's AdView. When ads arrive
 * the AdView is shown; when none arrive or loading fails, a two-page auto-scrolling pager built by
 * setupPager is shown instead. The AdView's custom view and the first pager page take their image
 * and click target from remote config through displayBannerImage, while the second page shows the
 * item's price range and opens RecommendCarDialog.
 */
package cn.callalin.drunkremind.android.lib.homepage

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.drunkremind.android.lib.R
import cn.callalin.drunkremind.android.lib.detail.RecommendCarDialog
import cn.callalin.drunkremind.android.lib.model.entity.HomePageIntegrationBannerItem
import com.viewpagerindicator.LinePageIndicator
import cn.callalin.android.core.utils.StatisticsUtils
import image.ImageLoader
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager
import me.drakeet.multitype.ItemViewBinder
import org.json.JSONObject

/**
 * When activity is null, clicks on the price page do nothing; cityCode is passed unchanged to
 * RecommendCarDialog.
 */
class IntegrationBannerViewBinder(private val activity: FragmentActivity?, private var cityCode: String?) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * Shared by every row this binder binds, and set inside createNewView rather than when the
     * provider is added, so each bind adds another provider until the AdView has actually asked
     * one for its view.
     */
    private var customViewCreated: Boolean = false

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPagerContainer: FrameLayout
        val viewPager: AutoScrollViewPager
        val indicator: LinePageIndicator
        val adView: AdView
        val defaultAdImage: ImageView

        /**
         * Looks up each child view once per inflated row so that later binds of a recycled holder
         * reuse them.
         */
        init {
            this.viewPagerContainer = itemView.findViewById<FrameLayout>(R.id.fl_view_pager)
            this.viewPager = itemView.findViewById<AutoScrollViewPager>(R.id.pager_integration_banner)
            this.viewPager.setScrollFactor(5)

            this.indicator = itemView.findViewById<LinePageIndicator>(R.id.indicator_integration_banner)
            this.adView = itemView.findViewById<AdView>(R.id.sdk_banner)
            this.defaultAdImage = itemView.findViewById<ImageView>(R.id.default_ad_iv)
        }
    }

    protected fun createBannerViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): BannerViewHolder {
        val view = inflater.inflate(R.layout.optimus__integration_banner_item, viewGroup, false)
        return BannerViewHolder(view)
    }

    /**
     * The visibility of the ad view, pager and default image is decided only in the load
     * callbacks, so until one of them fires, the row keeps whatever visibility the layout or an
     * earlier bind left.
     */
    protected fun bindBannerItem(holder: BannerViewHolder, bannerItem: HomePageIntegrationBannerItem) {
        val builder = AdOptions.Builder(312)
        builder.adDotNormalColor = Color.GRAY
        builder.adDotSelectedColor = ContextCompat.getColor(holder.viewPager.context, R.color.optimus__main_color)
        builder.setAdDotSizeInDp(7)
        builder.setAdItemScrollDurationMs(1000)
        if (!customViewCreated) {
            holder.adView.addCustomView(object : AdView.ViewProvider {
                override fun createNewView(): View {
                    customViewCreated = true
                    val view = LayoutInflater.from(activity).inflate(R.layout.optimus__homepage_integration_advert_empty, null, false)
                    val btnAdLogo: ImageView = view.findViewById(R.id.iv_add_to_banner)
                    displayBannerImage(btnAdLogo, R.drawable.optimus__sdk_home_banner)
                    return view
                }

            }, -2, true)
        }
        // An empty ad list and a load error both fall back to the same pager, and defaultAdImage
        // is hidden in every outcome handled here.
        AdManager.getInstance().loadAd(holder.adView, builder.build(), object : AdListener {
            override fun onAdLoaded(dataList: MutableList<AdItemHandler>?) {
                if (CollectionUtils.isNotEmpty(dataList)) {
                    holder.viewPagerContainer.visibility = View.GONE
                    holder.adView.visibility = View.VISIBLE
                    holder.defaultAdImage.visibility = View.GONE
                } else {
                    holder.viewPagerContainer.visibility = View.VISIBLE
                    holder.adView.visibility = View.GONE
                    holder.defaultAdImage.visibility = View.GONE
                    setupPager(holder.viewPager, holder.indicator, bannerItem)
                }
            }

            override fun onReceiveError(throwable: Throwable?) {
                holder.viewPagerContainer.visibility = View.VISIBLE
                holder.adView.visibility = View.GONE
                holder.defaultAdImage.visibility = View.GONE
                setupPager(holder.viewPager, holder.indicator, bannerItem)
            }

            override fun onAdDismiss() {

            }

            override fun onLeaveApp() {

            }
        })
    }

    /**
     * Each call installs a fresh two-page adapter bound to this bannerItem, replacing any earlier
     * one. The indicator is attached only after the adapter is set, and auto-scroll is then
     * restarted.
     */
    private fun setupPager(pager: AutoScrollViewPager, indicator: LinePageIndicator, bannerItem: HomePageIntegrationBannerItem) {
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return 2
            }

            @SuppressLint("SetTextI18n")
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(container.context).inflate(R.layout.optimus__integration_banner_item_pager_item, container, false)
                val image = view.findViewById<ImageView>(R.id.iv_integration_banner_item_image)
                val priceLayout = view.findViewById<View>(R.id.layout_integration_banner_item_info)
                val tvPriceRange = view.findViewById<TextView>(R.id.tv_integration_banner_item_price_range)
                // Page 0 is the configurable banner with no click of its own beyond what
                // displayBannerImage sets on the image. Page 1 is the price-range page.
                if (position == 0) {
                    priceLayout.visibility = View.GONE
                    view.setOnClickListener(null)
                    displayBannerImage(image, R.drawable.optimus__sdk_home_banner)
                } else {
                    image.setImageResource(R.drawable.optimus__sdk_home_genghaoche)
                    bannerItem.minPrice
                    priceLayout.visibility = View.VISIBLE
                    // Prices are divided by 10000 with integer truncation, and Int.MAX_VALUE means
                    // no upper bound. For example, min 50000 and max 155000 give "5-15万"; min
                    // 80000 with max Int.MAX_VALUE gives "8万以上"; min 0 and max 100000 give
                    // "10万以内". When both are 0 or below, the text is set to null.
                    when {
                        bannerItem.minPrice > 0 && bannerItem.maxPrice > 0 && bannerItem.maxPrice != Int.MAX_VALUE -> "${bannerItem.minPrice / 10000}-${bannerItem.maxPrice / 10000}万"
                        bannerItem.minPrice > 0 -> "${bannerItem.minPrice / 10000}万以上"
                        bannerItem.maxPrice > 0 && bannerItem.maxPrice != Int.MAX_VALUE -> "${bannerItem.maxPrice / 10000}万以内"
                        else -> null
                    }.let {
                        tvPriceRange.text = it
                    }
                    view.setOnClickListener {
                        if (activity != null) {
                            // The statistics label reuses the displayed range text, so it matches
                            // what the user saw.
                            StatisticsUtils.onEvent("ershouche-6", "点击 集成包-banner2-" + tvPriceRange.text.toString())
                            // Missing bounds become Integer.MIN_VALUE or MAX_VALUE, so a range
                            // with only a maximum, such as 0 to 100000, is passed as
                            // Range(MIN_VALUE, 10).
                            val min = if (bannerItem.minPrice > 0) bannerItem.minPrice / 10000 else Integer.MIN_VALUE
                            val max = if (bannerItem.maxPrice > 0 && bannerItem.maxPrice != Int.MAX_VALUE) bannerItem.maxPrice / 10000 else Integer.MAX_VALUE
                            RecommendCarDialog.newInstanceByRange(Range(min, max), cityCode, 1).show(activity.supportFragmentManager, null)
                        }
                    }
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            // Returning POSITION_NONE makes the pager destroy and re-instantiate every page
            // whenever the adapter reports a data change.
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }
        indicator.setViewPager(pager)
        pager.startAutoScroll(5000)
    }

    /**
     * Reads a JSON value with imageUrl and actionUrl from RemoteConfig. If the value is absent or
     * unparsable, the resulting exception is caught and the image falls back to defaultRes, as it
     * does when imageUrl is empty.
     */
    private fun displayBannerImage(view: ImageView, defaultRes: Int) {
        val advertJson = RemoteConfig.getInstance().getString("optimus_SDK_banner1", null)
        try {
            val jsonObject = JSONObject(advertJson)
            val actionUrl = jsonObject.optString("actionUrl", "")
            val imageUrl = jsonObject.optString("imageUrl", "")

            if (imageUrl.length > 0) {
                ImageLoader.displayImage(view, imageUrl)
                // A click listener is added only when both URLs are non-empty; otherwise any
                // listener already on the view is left as it is.
                if (actionUrl.length > 0) {
                    view.setOnClickListener(ActionUrlClickListener(actionUrl))
                }
            } else {
                view.setImageResource(defaultRes)
            }
        } catch (e: Exception) {
            view.setImageResource(defaultRes)
        }
    }

    /**
     * Both casts assume the holder came from onCreateViewHolder and the item is a
     * HomePageIntegrationBannerItem; any other type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, o: Any) {
        bindBannerItem(holder as BannerViewHolder, o as HomePageIntegrationBannerItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createBannerViewHolder(inflater, group)
    }
}
