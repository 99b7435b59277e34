/*
 * Fills a rank header with the signed-in user's rank summary, a one-line text ad and a swipeable
 * pager of rank titles, and can turn a rendered share card into an image to share. bindRankInfo is
 * the entry point: it starts the ad load, fills the user block, installs a one-page title adapter,
 * wires the pager arrows, then fetches the full title list inside CallalinConfig.execute and swaps
 * it in through MainThreadUtils.post. The title list built in bindRankInfo is shared by both
 * adapters and the share click handler, so a share picks the title at the pager's current
 * position. Arrow visibility is recomputed after each page change and after the title list is
 * swapped in.
 */
package rank.header.presenter

import android.graphics.Bitmap
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.record_rank.model.RankInfoModel
import com.quarador.jiakao.android.record_rank.model.RankShareModel
import com.quarador.jiakao.android.record_rank.model.RankTitle
import com.quarador.jiakao.android.record_rank.view.RankHeaderItemView
import com.quarador.jiakao.android.record_rank.view.RankHeaderView
import com.quarador.jiakao.android.record_rank.view.RankShareView
import com.quarador.jiakao.android.utils.AdOptionsProvider
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator
import com.quarador.jiakao.android.utils.ShareTracker
import rank.title.RankTitleManager
import rankstats.RankStatsHelper
import style.KemuStyleManager

class RankHeaderPresenter(view: RankHeaderView)
    : BasePresenter<RankHeaderView, BaseModel>(view) {

    /**
     * Ad position id handed to the ad options in loadAd2; adId exposes it read-only.
     */
    private val AD_ID = 268

    private val headerView: RankHeaderView
        get() = view;

    val adId: Int
        get() = AD_ID


    /**
     * A null model passes through as null, while a model of another type makes the cast throw
     * ClassCastException.
     */
    override fun bind(model: BaseModel?) {
        bindRankInfo(model as RankInfoModel?)
    }

    fun bindRankInfo(model: RankInfoModel?) {
        val view = headerView
        view.imageBg.displayRawResource(R.raw.jiakao_ic_phb_achieve_bg, 0)
        view.mySelfMask.visibility = View.VISIBLE
        // 加载广告
        loadAd2()

        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser()
        // The current user is read once per bind, and this value drives both the text shown here
        // and the click handlers below.
        if (user != null) {
            view.userHead.displayImage(user.avatar, 0)
            view.userNickname.text = user.nickname
            // Signed in but without rank data: the score and like blocks are hidden and only a
            // placeholder line is shown.
            if (model == null) {
                view.examTime.text = "暂无排行信息"
                view.scoreMask.visibility = View.GONE
                view.zanMask.visibility = View.GONE
            } else {
                view.scoreMask.visibility = View.VISIBLE
                view.zanMask.visibility = View.VISIBLE
                view.examTime.text = RankStatsHelper.formatElapsed(model.elapsed)
                view.examScore.text = model.score.toString()
                // Builds the rank label around the number, so rank 5 becomes "第5名".
                view.btnPk.text = "第" + model.rank + "名"
                view.zanCount.text = RankStatsHelper.formatZanCount(model.zanCount)
            }
        } else {
            view.userHead.displayResource(R.drawable.jiaolian_bg_phb_touxiang, 0)
            view.userNickname.text = "立即登录"
            view.examTime.text = "登录后查看更多排行信息"
            view.scoreMask.visibility = View.GONE
            view.zanMask.visibility = View.GONE
        }
        // The click handlers capture the user from this bind, so they open login only if no one
        // was signed in when bind last ran; after signing in they do nothing until bind runs
        // again.
        view.userHead.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (user == null) {
                    LoginNavigator.login(headerView.getContext())
                }
            }
        })
        view.userInfoMask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (user == null) {
                    LoginNavigator.login(headerView.getContext())
                }
            }
        })
        // Starts with the default title so the pager has exactly one page before the real list
        // arrives, which keeps both arrows hidden.
        val rankTitles = ArrayList<RankTitle>()
        rankTitles.add(RankTitle.RANK_TITLE_DEFAULT)
        val viewPagerAdapter = RankTitlePagerAdapter(rankTitles)
        view.viewPager.setAdapter(viewPagerAdapter)
        // 初始化viewPager相关的事件
        initPagerListeners()

        CallalinConfig.execute {
            // An empty result leaves the single default page in place and posts nothing.
            val titleList = RankTitleManager.getRankTitles() as ArrayList<RankTitle>
            if (!CollectionUtils.isEmpty(titleList)) {
                MainThreadUtils.post {
                    // The list is refilled in place rather than replaced, so the share click
                    // handler, which holds this same list, indexes the new titles; a fresh adapter
                    // is then set and the arrows recomputed for the new page count.
                    rankTitles.clear()
                    rankTitles.addAll(titleList)
                    val viewPagerAdapter = RankTitlePagerAdapter(rankTitles)
                    headerView.viewPager.setAdapter(viewPagerAdapter)
                    updateArrowVisibility()
                }
            }
        }
        view.rankShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The pager position is used as an index into the shared title list; the bound
                // model may be null and is passed on unchanged.
                val rankTitle = rankTitles.get(headerView.viewPager.getCurrentItem())
                shareRankImage(model, rankTitle)
            }
        })
    }

    private fun initPagerListeners() {
        val view = headerView
        // 初始化ViewPager的监听事件
        view.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Each settled page change refreshes the arrows so the first and last pages hide the
            // arrow that would lead nowhere.
            override fun onPageSelected(position: Int) {
                updateArrowVisibility()
            }
        })
        // 默认更新箭头联动
        updateArrowVisibility()

        // 向左的监听
        view.btnChangeLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var pagerId = headerView.viewPager.currentItem
                // Moves left only when not already on page 0.
                if (pagerId > 0) {
                    headerView.viewPager.setCurrentItem(--pagerId)
                }
            }
        })
        // 向右的监听
        view.btnChangeRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var pagerId = headerView.viewPager.currentItem
                // With no adapter the count is taken as 0, giving a limit of -1, so nothing moves;
                // with 3 pages the button advances only from page 0 or 1.
                if (pagerId < (headerView.viewPager.adapter?.count ?: 0) - 1) {
                    headerView.viewPager.setCurrentItem(++pagerId)
                }
            }
        })
    }

    /**
     * For 3 pages: on page 0 only the right arrow shows, on page 1 both show, on page 2 only the
     * left arrow shows; with 0 or 1 pages both are hidden.
     */
    private fun updateArrowVisibility() {
        val view = headerView
        val viewPager = view.viewPager
        val adapter = headerView.viewPager.adapter
        // Without an adapter the arrows keep whatever visibility they already had.
        if (adapter == null) {
            return
        }

        if (adapter.count <= 1) {
            headerView.btnChangeLeft.visibility = View.GONE
            headerView.btnChangeRight.visibility = View.GONE
        } else {

            if (viewPager.currentItem === 0) {
                headerView.btnChangeLeft.visibility = View.GONE
            } else {
                headerView.btnChangeLeft.visibility = View.VISIBLE
            }

            if (viewPager.currentItem === adapter.count - 1) {
                headerView.btnChangeRight.visibility = View.GONE
            } else {
                headerView.btnChangeRight.visibility = View.VISIBLE
            }
        }
    }

    private fun shareRankImage(model: RankInfoModel?, rankTitle: RankTitle) {
        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser()
        // A signed-out user is sent to login instead of getting a share.
        if (user == null) {
            LoginNavigator.login(headerView.getContext())
        } else {
            // The share card is a separate view built on the current activity and never attached
            // to the window; only its drawing is used.
            var rankShareModel = RankShareModel(model, rankTitle, user)
            // 渲染出view
            val view = RankShareView.create(CallalinConfig.getCurrentActivity())
            // 绑定数据
            RankSharePresenter(view).bindShare(rankShareModel)

            val screenWidth = ScreenUtils.getDisplayMetrics().widthPixels
            val width = screenWidth - DimenUtils.dip2px(40f)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // UNSPECIFIED lets the share view take its full natural height. Only the
            // width is fixed, to the screen width less 40dp. For example, a 1080px screen at
            // density 3 gives 1080 - 120 = 960px.
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // The card has to be measured and laid out by hand, since nothing else gives a
            // detached view a size; without this the drawing cache would be empty.
            view.measure(widthMeasureSpec, heightMeasureSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            // The copy is taken before the drawing cache is turned off, because turning it off
            // discards the cached bitmap.
            val bitmap = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false

            val params = ShareManager.Params()
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareResource(ImageResource.fromBitmap(bitmap))

            // After the image is handed over for sharing, an event is logged whose name includes
            // the kemu name of the current style.
            ShareTracker.share(params, null, "排行榜页-排行榜分享 ")

            val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB
            EventTracker.onEvent("排行榜-" + kemuStyle.kemuName + "-分享")
        }
    }

    /**
     * Loads the text ad for adId; on an error or an empty result the whole ad strip is hidden.
     */
    private fun loadAd2() {
        val view = headerView
        val options = AdOptionsProvider.getInstance().createDefaultAdOptions(adId)
        AdManager.getInstance().loadAd(options, object : AdDataListener {
            override fun onReceiveError(throwable: Throwable?) {
                view.adTextMask.visibility = View.GONE
            }

            override fun onAdLoaded(list: List<AdItemHandler>?) {
                if (list == null || list.isEmpty()) {
                    view.adTextMask.visibility = View.GONE
                    return
                }

                view.adTextMask.visibility = View.VISIBLE
                // Only the first returned ad is shown, and its view statistic is fired as soon as
                // it is put on screen.
                val adItemHandler = list[0]
                adItemHandler.fireViewStatisticAndMark()
                view.adText.text = adItemHandler.adText

                // The label badge appears only when the ad carries a non-empty label.
                if (StringUtils.isNotEmpty(adItemHandler.label)) {
                    view.adLabel.visibility = View.VISIBLE
                    view.adLabel.text = adItemHandler.label
                } else {
                    view.adLabel.visibility = View.GONE
                }

                // The click handler here only reports the click statistic for the shown ad.
                view.adTextMask.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        adItemHandler.fireClickStatistic()
                    }
                })
            }
        })
    }

    /**
     * Pages are built from a list the adapter does not copy; each page's item view doubles as the
     * key that ViewPager keeps for that position.
     */
    class RankTitlePagerAdapter(val rankTitles: List<RankTitle>) : PagerAdapter() {

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // A page matches its key only when the view is that exact object returned by
            // instantiateItem.
            return view == o
        }

        override fun getCount(): Int {
            return rankTitles.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = RankHeaderItemView.create(container)
            // The position is used directly as an index into rankTitles, so it has to stay below
            // the list size.
            val rankTitle = rankTitles.get(position)
            itemView.imageIcon.displayResource(rankTitle.image, 0)
            itemView.title.text = rankTitle.title
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the item view that instantiateItem added and returned as the key for this
            // position.
            container.removeView(`object` as View)
        }
    }
}
