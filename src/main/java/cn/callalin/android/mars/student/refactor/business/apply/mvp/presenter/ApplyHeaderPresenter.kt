/*
 * Builds the header of the apply screen by stacking ad slots, a four-entry grid, recommendation
 * panels and market-activity panels into the header view, then fills them as paged school data and
 * network results arrive. bind appends every section in a fixed order and creates the child
 * presenters that later callbacks depend on, so bind must run before onPageLoaded or any
 * market-activity result. onPageLoaded is called off the main thread and posts its work to it:
 * page 1 binds schools and starts a background fetch of market activities and the coupon red dot,
 * page 2 starts the float-ad fetch, and page 3 hides the commercialization school view. Network
 * calls run through CallalinConfig.execute, and their results come back through
 * MainThreadUtils.post, where fragment checks guard view updates. The two pending flags make the
 * page 1 and page 2 work run at most once each.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import app.booking.EventStatistics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.annotation.WorkerThread
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.ActivityRouter as ActivityNavigator
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHeaderView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserViewPagerView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyOtherActivityView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyRecommendView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.Normal3MarketActivityView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.NormalMarketActivityView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendActivityView
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyAdView
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.GridAdUIConfig
import cn.callalin.android.sdk.advert.data.GridItemBitmapFetcher
import cn.callalin.android.sdk.advert.data.GridItemViewModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quarador.jiakao.android.R
import city.CityManager as LocationManager
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable

/**
 * Presenter for the header view; fragment is used for lifecycle checks and Glide, and applyView
 * gives access to the float ad and commercialization school views that live outside the header.
 */
class ApplyHeaderPresenter(view: ApplyHeaderView,
                           val fragment: Fragment,
                           val applyView: FragmentApplyView) : BasePresenter2<ApplyHeaderView, BaseModel>(view) {

    /**
     * These lateinit fields are assigned only inside bind's helpers; reading any of them earlier,
     * for example from a market-activity callback, throws UninitializedPropertyAccessException.
     */
    lateinit var choiceSchoolPresenter: RecommendActivityPresenter
    lateinit var recommendPresenter: RecommendPresenter2
    lateinit var normalMarketActivityPresenter: NormalMarketActivityPresenter
    lateinit var normal3MarketActivityPresenter: Normal3MarketActivityPresenter
    lateinit var newUserViewPagerPresenter: NewUserViewPagerPresenter
    lateinit var normalMarketActivity: NormalMarketActivityView
    lateinit var normal3MarketActivity: Normal3MarketActivityView
    lateinit var newUserViewPager: ApplyNewUserViewPagerView
    /**
     * Cleared by applySchoolList so a repeated page-1 callback does not rebind schools;
     * floatAdLoadPending is cleared by loadFloatAd in the same way for page 2.
     */
    var firstPageLoadPending = true
    var floatAdLoadPending = true

    /**
     * Each helper appends to the header with addView, so the call order here is the top-to-bottom
     * order on screen. The model argument is ignored.
     */
    override fun bind(model: BaseModel?) {
        addTopAdView()
        addGridAdView()
        addRecommendActivity()
        addApplyRecommend()
        addFooterAdView()
        addOtherActivity()
        addNormalMarketActivity()
        addNormal3MarketActivity()
        addNewUserViewPager()
        addBottomAdView()
    }

    private fun addOtherActivity() {
        val otherActivityView = ApplyOtherActivityView.inflate(view)
        view.addView(otherActivityView)
        otherActivityView.visibility = View.GONE
        // The slot stays GONE unless the ad load returns at least two handlers; with one handler
        // or none it never appears. isAdded is checked because the callback can arrive after the
        // fragment is detached.
        val builder = AdOptions.Builder(otherActivityAdPosition)
        AdManager.getInstance().loadAd(builder.build(), object : AdDataListener {
            override fun onReceiveError(error: Throwable?) {
                Logger.e("默认替换", error?.message)
            }

            override fun onAdLoaded(handlers: MutableList<AdItemHandler>?) {
                if (fragment.isAdded && handlers != null && handlers.size >= 2) {
                    otherActivityView.visibility = View.VISIBLE
                    bindAdImage(otherActivityView.iv1, handlers[0])
                    bindAdImage(otherActivityView.iv2, handlers[1])
                }
            }
        })
    }

    /**
     * The image is loaded only when adItem is non-null, but the click listener is attached either
     * way, so a slot without an image still opens the handler's clickUrl.
     */
    private fun bindAdImage(view: CallalinImageView, handler: AdItemHandler) {
        val adItem = handler.adItem
        if (adItem != null) {
            view.loadNetworkImage(adItem.imageUrl, -1)
        }
        view.setOnClickListener(AdItemClickListener(handler))
    }

    /**
     * Hidden here; NewUserViewPagerPresenter.showActivities receives the model later from
     * applyMarketActivity.
     */
    private fun addNewUserViewPager() {
        newUserViewPager = ApplyNewUserViewPagerView.inflate(view)
        view.addView(newUserViewPager)
        newUserViewPagerPresenter = NewUserViewPagerPresenter(newUserViewPager)
        newUserViewPager.visibility = View.GONE
    }

    private fun addTopAdView() {
        val adView = ApplyAdView.newInstance(view.context, topAdPosition)
        view.addView(adView)
    }

    /**
     * The grid ad sits inside a white FrameLayout so that loadBackground can later replace that
     * frame's background with a remote image, followed by a divider.
     */
    private fun addGridAdView() {
        val context = view.context
        val frameLayout = FrameLayout(context)
        frameLayout.backgroundColor = Color.WHITE
        val adView = AdView.newInstance(view.context)
        val builder = AdOptions.Builder(gridAdPosition)
        builder.setAdItemScrollDurationMs(400)
        val config = GridAdUIConfig()
        config.defaultGridItemViewModels = buildGridItems()
        config.styleId = R.style.apply_rank_style
        config.setGridItemFilter(object : GridAdUIConfig.GridItemFilter {
            // Runs before grid items are created. Colouring and background loading happen only
            // when both lists are non-empty. The result keeps at most four entries: with 6 items
            // subList(0, 4) returns a view of the first four, and with 3 items the list is
            // returned unchanged.
            override fun onBeforeCreateItems(list: MutableList<GridItemViewModel>?, handlers: MutableList<AdItemHandler>?): MutableList<GridItemViewModel>? {
                var result = list
                if (list != null) {
                    if (!list.isEmpty() && handlers != null && !handlers.isEmpty()) {
                        loadBackground(handlers, frameLayout)
                        colorGridLabels(list, handlers)
                    }
                    // Show at most four grid entries
                    if (list.size >= 4) {
                        result = list.subList(0, 4)
                    }
                }
                return result
            }
        })
        builder.setStyle(AdOptions.Style.GRID).setUIConfig(config)
        AdManager.getInstance().loadGridIconAd(adView, builder.build(), AdViewListener(adView))
        frameLayout.addView(adView)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.addView(frameLayout, params)
        view.addView(CommonDividerView.inflateFromParent(view))
    }

    /**
     * Shows the ad view once loading succeeds; errors are only logged, and dismiss and leave-app
     * events are ignored.
     */
    class AdViewListener(private val adView: AdView) : AdListener {
        override fun onAdDismiss() {
        }

        override fun onLeaveApp() {
        }

        override fun onReceiveError(error: Throwable?) {
            Logger.e("默认替换", error?.message)
        }

        override fun onAdLoaded(handlers: MutableList<AdItemHandler>?) {
            adView.visibility = View.VISIBLE
        }
    }

    /**
     * Pairs handler i with grid item i and stops at the shorter list: with 5 handlers and 4 items,
     * items 0 to 3 get wrapped. The titleColor from each handler's extra JSON is wrapped around
     * the label as a font tag. The try surrounds the whole loop, so one bad JSON entry skips all
     * the items after it.
     */
    private fun colorGridLabels(list: MutableList<GridItemViewModel>, handlers: MutableList<AdItemHandler>) {
        try {
            for (i in handlers.indices) {
                val originAd = handlers[i]
                if (i < list.size) {
                    val model = list[i]
                    val json = originAd.adItemExtra
                    val obj = JSON.parseObject(json)
                    val titleColor = obj.getString("titleColor")
                    model.label = "<font color=\"$titleColor\">${model.label}</font>"
                }
            }
        } catch (e: Exception) {
            Logger.e("默认替换", e.message)
        }
    }

    /**
     * Only the first handler's originAd extra is read. preload fetches the drawable without a view
     * target, so the background is applied solely by BackgroundRequestListener.
     */
    private fun loadBackground(list: MutableList<AdItemHandler>, layout: FrameLayout) {
        try {
            val originAd = list[0].originAd
            val obj = JSON.parseObject(originAd.extra)
            val backgroundUrl = obj.getString("backgroundImage")
            Glide.with(fragment).asDrawable().load(backgroundUrl)
                    .listener(BackgroundRequestListener(layout)).preload()
        } catch (e: Exception) {
            Logger.e("默认替换", e.message)
        }
    }

    /**
     * Returning false from onLoadFailed leaves the failure to Glide's default handling, and the
     * frame keeps its white colour. Returning true from onResourceReady marks the result as
     * handled after the drawable is set as the frame background.
     */
    class BackgroundRequestListener(private val layout: FrameLayout) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            if (drawable != null) {
                layout.backgroundDrawable = drawable
            }
            return true
        }
    }

    /**
     * The four built-in entries set as the grid config's defaults; their order fixes their
     * position in the list the filter receives.
     */
    private fun buildGridItems(): List<GridItemViewModel> {
        val list = ArrayList<GridItemViewModel>()
        list.add(buildGridItem("驾校排行", R.drawable.jk_ic_baoming_jiaxiao, schoolListUrl))
        list.add(buildGridItem("教练排行", R.drawable.jk_ic_baoming_jiaolian, coachListUrl))
        list.add(buildGridItem("陪练服务", R.drawable.jk_ic_baoming_peilian, peilianListUrl))
        list.add(buildGridItem("学车流程", R.drawable.jk_ic_baoming_liucheng, shareUrl))
        return list
    }

    private fun buildGridItem(label: String,
                              @DrawableRes iconRes: Int,
                              url: String): GridItemViewModel {
        val model = GridItemViewModel()
        model.label = label
        // The icon is decoded from resources on each getBitmap call, using the header view's
        // context, rather than being cached.
        model.setBitmapFetcher(object : GridItemBitmapFetcher {
            override fun getBitmap(): Bitmap? {
                val context = view.context
                return BitmapFactory.decodeResource(context.resources, iconRes)
            }
        })
        // Each entry has no red-dot text, and a click navigates to the entry's fixed url.
        model.setRedDotText(null)
        model.setOnClickListener(View.OnClickListener {
            ActivityNavigator.navigate(url)
        })
        return model
    }

    /**
     * Starts hidden; its presenter is kept as choiceSchoolPresenter and receives renderAdvert
     * calls from applyMarketActivity.
     */
    private fun addRecommendActivity() {
        val recommendActivityView = RecommendActivityView.inflate(view)
        view.addView(recommendActivityView)
        recommendActivityView.visibility = View.GONE
        choiceSchoolPresenter = RecommendActivityPresenter(recommendActivityView)
    }

    private fun addApplyRecommend() {
        val applyRecommendView = ApplyRecommendView.inflate(view)
        view.addView(applyRecommendView)
        recommendPresenter = RecommendPresenter2(applyRecommendView)
    }

    private fun addNormalMarketActivity() {
        normalMarketActivity = NormalMarketActivityView.inflate(view)
        view.addView(normalMarketActivity)
        normalMarketActivityPresenter = NormalMarketActivityPresenter(normalMarketActivity)
        normalMarketActivity.visibility = View.GONE
    }

    private fun addNormal3MarketActivity() {
        normal3MarketActivity = Normal3MarketActivityView.inflate(view)
        view.addView(normal3MarketActivity)
        normal3MarketActivityPresenter = Normal3MarketActivityPresenter(normal3MarketActivity)
        normal3MarketActivity.visibility = View.GONE
    }

    private fun addBottomAdView() {
        val adView = ApplyAdView.newInstance(view.context, bottomAdPosition)
        view.addView(adView)
    }

    /**
     * Posted to the main thread with a fetched model. It does nothing when the fragment has no
     * context. Otherwise it gives the model a refresh callback that calls loadMarketActivityAsync,
     * which fetches again and posts a new runnable of this type, so each refresh repeats the whole
     * cycle.
     */
    inner class MarketActivityRunnable(private val model: MarketActivityModel) : Runnable {
        override fun run() {
            if (fragment.context != null) {
                model.refreshFun = RefreshCallbackLambda()
                applyMarketActivity(model)
            }
        }

        inner class RefreshCallbackLambda : () -> Unit {
            override fun invoke() {
                loadMarketActivityAsync()
            }
        }
    }

    /**
     * The two- and three-item panels are updated only when couponList is null; otherwise they keep
     * their previous state. The recommend activity and the new-user pager are updated in both
     * cases.
     */
    private fun applyMarketActivity(model: MarketActivityModel?) {
        model?.run {
            if (couponList == null) {
                applyNormalMarketActivities(model)
            }
            choiceSchoolPresenter.renderAdvert(model.recommendMarketActivity)
            newUserViewPagerPresenter.showActivities(model)
        }
    }

    /**
     * Picks a panel by list size: 2 updates the two-item panel and hides the three-item one, 3
     * does the reverse, and any other size, a null list or a null model hides both.
     */
    private fun applyNormalMarketActivities(model: MarketActivityModel?) {
        model?.run {
            model.marketActivityList?.also {
                if (it.size == 2) {
                    normalMarketActivityPresenter.updateView(model)
                    normal3MarketActivity.visibility = View.GONE
                } else if (it.size == 3) {
                    normalMarketActivity.visibility = View.GONE
                    normal3MarketActivityPresenter.updateView(model)
                } else {
                    normalMarketActivity.visibility = View.GONE
                    normal3MarketActivity.visibility = View.GONE
                }
            } ?: run {
                normalMarketActivity.visibility = View.GONE
                normal3MarketActivity.visibility = View.GONE
            }
        } ?: run {
            normalMarketActivity.visibility = View.GONE
            normal3MarketActivity.visibility = View.GONE
        }
    }

    /**
     * Sets the header's top bar background from the given bitmap, wrapped with the view's
     * resources.
     */
    fun setTopBarBackground(bitmap: Bitmap) {
        view.topBarBgView.backgroundDrawable = BitmapDrawable(view.resources, bitmap)
    }

    private fun addFooterAdView() {
        // The color argument is a packed ARGB int.
        val adView = ApplyAdView.newInstance(view.context, footerAdPosition)
        adView.backgroundColor = -722953
        view.addView(adView)
    }

    private class AdItemClickListener(private val handler: AdItemHandler) : View.OnClickListener {
        override fun onClick(view: View?) {
            ActivityNavigator.navigate(handler.clickUrl)
        }
    }

    /**
     * Starts a fresh market-activity fetch on a background thread; used as the model's refresh
     * callback.
     */
    private fun loadMarketActivityAsync() {
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                loadMarketActivity(ApplyHttpApi())
            }
        })
    }

    /**
     * Called off the main thread, so all work is posted. For example, a first page-1 call with the
     * flag set binds schools, and a later page-1 call falls through every branch. The statistics
     * event is recorded on every call, including calls that do nothing else.
     */
    @WorkerThread
    fun onPageLoaded(pageModel: PageModel, model: ListSchoolModel?) {
        MainThreadUtils.post(object : Runnable {
            override fun run() {
                if (pageModel.page == 1 && firstPageLoadPending) {
                    applySchoolList(model)
                } else if (pageModel.page == 2 && floatAdLoadPending) {
                    loadFloatAd()
                } else if (pageModel.page == 3) {
                    applyView.commercializationSchool?.run {
                        if (visibility == View.VISIBLE) {
                            applyView.commercializationSchool?.visibility = View.GONE
                        }
                    }
                }
                EventStatistics.recordEvent("jiaxiao201605", "下滑加载-报名首页")
            }
        })
    }

    /**
     * The flag is cleared before the visibility check, so a page-2 load that finds the float ad
     * already visible is never retried. A null floatAdView counts as not visible and triggers the
     * fetch.
     */
    private fun loadFloatAd() {
        floatAdLoadPending = false
        if (applyView.floatAdView?.visibility != View.VISIBLE) {
            CallalinConfig.execute(object : Runnable {
                override fun run() {
                    try {
                        val api = ApplyHttpApi()
                        // The stored school records are serialised to JSON and sent with the
                        // current city code.
                        val json = JSON.toJSONString(UserPrefsHelper.getSchoolRecords())
                        val locationManager = LocationManager.getInstance()
                        val commercializationModel = api.getCommercializationSchool(locationManager.currentCityCode, json)
                        // The result is shown only when the response is non-null and isFound is
                        // true. A new presenter is created on each show.
                        if (commercializationModel != null && commercializationModel.isFound) {
                            MainThreadUtils.post(object : Runnable {
                                override fun run() {
                                    applyView.commercializationSchool?.also {
                                        CommercializationSchoolPresenter(it)
                                                .showRecommend(commercializationModel)
                                    }
                                }
                            })
                        }
                    } catch (e: Exception) {
                        Logger.d("Exception", e)
                    }

                }
            })
        }
    }

    /**
     * Schools are bound immediately on the main thread. The background task then fetches market
     * activities before the coupon red dot. loadMarketActivity catches its own exceptions, so a
     * failed activity fetch does not stop the red-dot request.
     */
    private fun applySchoolList(model: ListSchoolModel?) {
        recommendPresenter.bindSchool(model)
        firstPageLoadPending = false
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val api = ApplyHttpApi()
                loadMarketActivity(api)
                try {
                    // The red dot is requested only for a logged-in user. Otherwise it stays null
                    // and the posted runnable does nothing.
                    val couponRedDot = if (AccountManager.getInstance().isLogin) api.getCouponRedDot() else null
                    MainThreadUtils.post(object : Runnable {
                        override fun run() {
                            if (fragment.context != null) {
                                couponRedDot?.also {
                                    UserPrefsHelper.setMyCouponState(it.number, it.redPoint)
                                }
                            }
                        }
                    })
                }catch (e: Exception) {
                    Logger.d("Exception",e)
                }
            }
        })
    }

    /**
     * Must run off the main thread because it calls the network API. The result reaches the views
     * only through the posted MarketActivityRunnable, which checks the fragment first. Failures
     * are logged and nothing is posted.
     */
    @WorkerThread
    private fun loadMarketActivity(api: ApplyHttpApi) {
        val locationManager = LocationManager.getInstance()
        val cityCode = locationManager.currentCityCode
        try {
            val model = api.getMarketActivity(cityCode)
            MainThreadUtils.post(MarketActivityRunnable(model))
        } catch (e: Exception) {
            Logger.d("Exception",e)
        }

    }

    /**
     * Ad position ids passed to AdOptions and the fixed navigation targets for the grid entries.
     */
    companion object {
        private const val topAdPosition = 96
        private const val footerAdPosition = 303
        private const val gridAdPosition = 210
        private const val bottomAdPosition = 97
        private const val otherActivityAdPosition = 315
        private const val schoolListUrl = "http://school.nav.sample.example/student/school-list/view"
        private const val coachListUrl = "http://school.nav.sample.example/student/coach-list/view"
        private const val peilianListUrl = "http://school.nav.sample.example/student/peilian-list/view"
        private const val shareUrl = "http://share.m.demo.example/activity.demo.example/sampleapp-xcwd?shareProduct=sampleapp&shareKey=sampleapp-xcwd&placeKey=sampleapp-xcwd"
    }

}
