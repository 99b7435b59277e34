/*
 * Loads a coach's detail through the base loading fragment, then fills a header, a paged gift
 * picker and a looping feed of recent gifts. requestData runs loadCoachDetail, and bindData hands
 * the result to bindCoachDetail. That method creates dataList and the adapter before starting the
 * gift-list and recent-gift requests, and their callbacks rely on that order. Confirming a gift
 * goes through a login check, then sends a free gift directly or opens a payment dialog for a
 * charged one. A background thread shares isDestroyed and the gift view's showing flag with the
 * lifecycle callbacks, which pause, resume and end the feed.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.GiftPagerAdapter
import cn.callalin.android.mars.student.refactor.business.coach.dialog.PayDialogFragment
import cn.callalin.android.mars.student.refactor.business.coach.dialog.ShareGiftDialogFragment
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftTemplateCache
import cn.callalin.android.mars.student.refactor.business.coach.model.RecentGiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentRewardCoachView
import cn.callalin.android.mars.student.refactor.common.utils.requestWithCallback
import cn.callalin.android.mars.student.ui.model.ShowGiftItem
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.LoginNavigator
import app.booking.EventStatistics
import app.dialog.ConfirmDialogFragment
import api.CoachApi
import page.BaseLoadingFragment
import java.util.Random

class CoachRewardFragment : BaseLoadingFragment<Any>() {

    lateinit var rewardView: FragmentRewardCoachView
    private lateinit var giftAdapter: GiftPagerAdapter
    /**
     * Set by bindCoachDetail; prepareReward reads it to stamp coach data onto the chosen gift and
     * leaves the gift untouched while it is null.
     */
    private var coachDetail: CoachDetailModel? = null
    /**
     * Read from the fragment arguments in onInflated and passed by loadCoachDetail; it stays 0 if
     * the arguments lack the key.
     */
    private var coachId: Long = 0
    /**
     * Pages of gifts, each inner list holding up to four. It is created in bindCoachDetail and
     * shared with the adapter, and fillGiftPages fills it in place.
     */
    lateinit var dataList: ArrayList<ArrayList<GiftModel>>
    /**
     * Volatile so the feed thread started in playRecentGifts sees the write made in onDestroy and
     * leaves its loop.
     */
    @Volatile private var isDestroyed: Boolean = false


    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun requestData(): Any? = loadCoachDetail()

    override fun bindData(data: Any?) {
        // A null result passes through as null; bindCoachDetail then skips the header but still
        // builds the gift pager.
        bindCoachDetail(data as CoachDetailModel?)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_reward_coach

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The cast throws if view is null or the found view has another type, so content_view must
        // be a FragmentRewardCoachView in this layout.
        rewardView = view?.findViewById(R.id.content_view) as FragmentRewardCoachView

        arguments?.apply {
            coachId = getLong(RewardCoachActivity.getCoachIdKey())
        }

    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun loadCoachDetail(): CoachDetailModel = CoachApi().getCoachDetail(coachId)

    protected fun bindCoachDetail(coachDetail: CoachDetailModel?) {
        this.coachDetail = coachDetail

        this.coachDetail?.apply {
            rewardView.avatar.displayImage(avatar, R.drawable.jl_mrtx_4)

            rewardView.tvCoachName.text = name
            val rewardRank = giftRewardRank
            // A rank with giftRewardCount 5 gives the received-count text with 5, while a missing
            // rank or a count of 0 gives the fallback text.
            val rewardStr = if (rewardRank != null && rewardRank.giftRewardCount > 0) {
                "收到${rewardRank.giftRewardCount}次打赏"
            } else {
                "暂无人打赏"
            }
            rewardView.tvReward.text = "$jiaxiao  |  $rewardStr"
        }

        // Each bind makes a fresh list and adapter, so a second bind replaces the pager's pages
        // instead of appending to the old ones.
        dataList = ArrayList<ArrayList<GiftModel>>()

        giftAdapter = GiftPagerAdapter(dataList)
        rewardView.viewPager.adapter = giftAdapter
        rewardView.viewPager.offscreenPageLimit = 3

        loadGiftList()

        loadRecentGifts()

        rewardView.tvSure.setOnClickListener {

            EventStatistics.recordEvent("jiaxiao201605", "打赏-确定-打赏教练页")

            // A null or deselected gift falls through to the toast asking the user to pick one.
            // The labeled return skips that toast after a reward starts.
            giftAdapter.selectedGift?.apply {
                if (isSelected) {
                    rewardIfLoggedIn(this)
                    return@setOnClickListener
                }
            }

            MainThreadUtils.toast("请选择礼物")
        }
    }

    private fun rewardIfLoggedIn(giftModel: GiftModel) {
        val accountManager = AccountManager.getInstance()
        if (accountManager.isLogin) {
            prepareReward(giftModel)
        } else {

            EventStatistics.recordEvent("jiaxiao201605", "打赏-打赏登录弹窗呼出")
            // The confirm button rewards without logging in. The cancel button opens the login
            // screen and drops this gift.
            ConfirmDialogFragment.create("当前未登录，确认要打赏教练吗？", "打赏后教练将无法知道您是谁哦~", "先去登录", "仍要打赏").apply {
                show(this@CoachRewardFragment.fragmentManager, "未登录打赏")
                sureListener = View.OnClickListener {
                    dismiss()
                    prepareReward(giftModel)
                    EventStatistics.recordEvent("jiaxiao201605", "打赏-仍要打赏-打赏登录弹窗")
                }
                cancelListener = View.OnClickListener {
                    dismiss()
                    LoginNavigator.login(this@CoachRewardFragment.context)
                    EventStatistics.recordEvent("jiaxiao201605", "打赏-先去登录-打赏登录弹窗")
                }
            }
        }
    }

    private fun prepareReward(giftModel: GiftModel) {
        coachDetail?.apply {
            // Copies the coach data onto the gift, so sendGift and the pay dialog get it from the
            // gift alone.
            giftModel.coachId = coachId
            giftModel.coachName = name
        }
        // Free gifts are sent at once; charged gifts are handed to PayDialogFragment.
        if (!giftModel.charge) {
            sendGift(giftModel)
        } else {
            PayDialogFragment.newInstance(giftModel).show(fragmentManager, "支付")
        }
    }

    private fun sendGift(giftModel: GiftModel) {
        requestWithCallback({
            CoachApi().sendGift(giftModel.coachId, giftModel.id)
        }) { result ->
            if (null != result) {
                MainThreadUtils.toast("赠送礼物成功")
                ShareGiftDialogFragment.newInstance(giftModel).show(fragmentManager, "分享礼物")
            }
        }
    }

    private fun loadRecentGifts() {
        requestWithCallback({ CoachApi().getRecentGifts() }) { data ->
            if (data != null && !data.isEmpty()) {
                playRecentGifts(data)
            }
        }
    }

    // Shows one recent gift every 3 seconds while the gift view is visible, until the fragment is destroyed
    private fun playRecentGifts(recentGifts: List<RecentGiftModel>) {
        val templateCache = GiftTemplateCache()
        Thread(object : Runnable {
            var num: Int = 0
            var random = Random()

            override fun run() {
                try {
                    while (!isDestroyed) {
                        if (rewardView.showGiftView.isShowing) {
                            // Cycles through the list; with 4 gifts, num 5 picks index 1.
                            val recentGift = recentGifts[num % recentGifts.size]
                            if (context != null) {
                                // num % 3 cycles through 0, 1 and 2. num advances only when a gift
                                // is added, so paused or detached periods resume where the feed
                                // stopped.
                                val item = ShowGiftItem(num % 3, recentGift.message, templateCache.load(recentGift.templateUniqueKey, context))
                                // nextInt(2) yields 0 or 1, so speed is 2.0 or 2.5.
                                item.speed = random.nextInt(2) / 2.0f + 2
                                num++

                                rewardView.showGiftView.addGift(item)
                            }
                        }
                        // The sleep runs whether or not a gift was shown, so a hidden view is
                        // polled every 3 seconds.
                        Thread.sleep(3000)
                    }
                    // Reached once the loop sees isDestroyed; an interrupt jumps past it to the
                    // catch.
                    templateCache.release()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }).start()
    }

    private fun loadGiftList() {
        requestWithCallback({ CoachApi().getGiftList() }) { data -> fillGiftPages(data) }
    }

    // Splits the gifts into pages of four
    private fun fillGiftPages(data: List<GiftModel>?) {
        if (null == data) {
            return
        }

        if (data.size == 0) {
            return
        }

        // For example, 9 gifts give ceil(2.25) = 3 pages. index / 4 puts gifts 0–3 on page 0 and
        // gift 8 alone on page 2.
        val pageCount = Math.ceil(data.size.toDouble() / 4).toInt()
        for (i in 0 until pageCount) {
            dataList.add(ArrayList<GiftModel>())
        }
        for ((index, giftModel) in data.withIndex()) {
            dataList[index / 4].add(giftModel)
        }
        giftAdapter.notifyDataSetChanged()

        // Dots appear only for more than one page. The listener keeps the selected dot in step
        // with swipes, and the pager and dots both start at page 0.
        if (dataList.size > 1) {
            rewardView.dotViewLayout.visibility = View.VISIBLE
            rewardView.dotViewLayout.setDotViewCount(dataList.size, 0xFF333333.toInt(), 0xFFEFEFEF.toInt(), DimensionUtils.dip2px(6f))
            rewardView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    rewardView.dotViewLayout.setSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            rewardView.viewPager.setCurrentItem(0, false)
            rewardView.dotViewLayout.setSelected(0)
        } else {
            rewardView.dotViewLayout.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses the feed; the thread checks isShowing on each tick and adds nothing while it is
        // false.
        rewardView.showGiftView.setShowing(false)
    }

    override fun onStart() {
        super.onStart()
        // Resumes the feed for a visible fragment.
        rewardView.showGiftView.setShowing(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardView.showGiftView.setShowing(false)
        // The feed thread exits at its next loop check, up to 3 seconds later.
        isDestroyed = true
    }
}
