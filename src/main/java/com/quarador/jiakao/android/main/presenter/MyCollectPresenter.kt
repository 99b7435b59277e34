/*
 * Drives a multi-button panel of shortcuts for collected questions and related pages. On
 * construction it reads a JSON list of remote icon entries from config. Each render lets the base
 * class draw the buttons, then replaces the icons and titles of buttons 2 and 3 from those
 * entries. When the panel is visible, the car style is XIAO_CHE and the kemu is KEMU_4, it
 * requests an ad that takes over button 1. Clicks are dispatched by position. The stored ad
 * handler and the remote entries decide between each button's alternative targets.
 */
package com.quarador.jiakao.android.main.presenter

import android.content.Intent
import android.util.Log
import style.CarStyleManager
import style.KemuStyleManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.core.config.ConfigManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import collect.CollectQuestionCounter
import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.main.data.MyErrorRemoteConfigData
import com.quarador.jiakao.android.main.model.MultiButtonItemModel
import com.quarador.jiakao.android.main.model.MultiButtonModel
import com.quarador.jiakao.android.main.model.MyCollectModel
import com.quarador.jiakao.android.main.view.MultiButtonPanelView
import com.quarador.jiakao.android.practice.voice_practice.activity.VoicePracticeActivity
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.record_rank.RankAndExamRecordActivity
import com.quarador.jiakao.android.utils.AdOptionsProvider
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator
import event.EventKeyBuilder

class MyCollectPresenter(view: MultiButtonPanelView) : MultiButtonPanelPresenter<MultiButtonModel>(view) {

    /**
     * Ad position id passed to AdOptionsProvider to build the request options for button 1.
     */
    private val adPositionId = 266
    /**
     * Ad currently bound to button 1. While this is null, or the ad has no click URL, a click on
     * button 1 opens the ranking and exam record screen instead. It is cleared on every render.
     */
    private var adItemHandler: AdItemHandler? = null
    /**
     * Remote entries parsed from config: index 0 drives button 2 and index 1 drives button 3. The
     * list is filled only from init, so this instance never sees later config changes.
     */
    private val pageIcons = ArrayList<MyErrorRemoteConfigData>()

    /**
     * Read only by renderButtons to gate the ad request. Changing it does not request an ad by
     * itself, so it must be set before the next render.
     */
    private var visibleToUser = false

    fun isVisibleToUser(): Boolean {
        return visibleToUser
    }

    fun setVisibleToUser(visibleToUser: Boolean) {
        this.visibleToUser = visibleToUser
    }

    /**
     * pageIcons is declared above this block, so it is already initialized when loadRemoteConfig
     * runs, because initializers run in textual order.
     */
    init {
        loadRemoteConfig()
    }

    /**
     * Both entry points cast to MyCollectModel, so any other model type, or a null passed to bind,
     * fails the cast.
     */
    override fun renderButtons(model: MultiButtonModel) {
        renderButtons(model as MyCollectModel)
    }

    override fun bind(model: BaseModel?) {
        renderButtons(model as MyCollectModel)
    }

    fun renderButtons(model: MyCollectModel) {
        // Order matters: the base class draws the default buttons first, so the remote icons and
        // the ad overwrite them rather than the reverse.
        super.renderButtons(model)
        adItemHandler = null
        refreshButtonIcons(model)
        if (visibleToUser && CarStyle.XIAO_CHE == CarStyleManager.getInstance().carStyle
                && KemuStyle.KEMU_4 == KemuStyleManager.getInstance().kemuStyleForDB) {
            requestAd()
        }
    }

    /**
     * 未取到远程图标时，使用对应按钮的 imageId 作为默认图
     */
    private fun refreshButtonIcons(model: MyCollectModel) {
        // Needs at least two entries. With exactly one, neither button is restyled, although a
        // click on button 2 still uses that entry's URL.
        if (pageIcons.size > 1) {
            var buttonView = getItemViewAt(2)
            // The fallback image is the model's own imageId for that slot. For example, with three
            // button models, face is buttonModel[2].imageId and face2 is 0, because index 3 is
            // missing.
            val face = (if (model.buttonModel.size > 2) model.buttonModel[2] as MultiButtonItemModel else null)?.imageId
                    ?: 0
            buttonView?.itemButtonImage?.displayImage(pageIcons[0].icon, face)
            if (StringUtils.isNotEmpty(pageIcons[0].title)) {
                buttonView?.itemButtonText?.text = pageIcons[0].title
            }
            buttonView = getItemViewAt(3)
            val face2 = (if (model.buttonModel.size > 3) model.buttonModel[3] as MultiButtonItemModel else null)?.imageId
                    ?: 0
            buttonView?.itemButtonImage?.displayImage(pageIcons[1].icon, face2)
            if (StringUtils.isNotEmpty(pageIcons[1].title)) {
                buttonView?.itemButtonText?.text = pageIcons[1].title
            }
        }
    }

    private fun requestAd() {
        // Only the first handler returned is used. An error or an empty list leaves button 1 as
        // the base class drew it.
        AdManager.getInstance().loadAd(AdOptionsProvider.getInstance().createDefaultAdOptions(adPositionId), object : AdDataListener {
            override fun onAdLoaded(adHandles: List<AdItemHandler>) {
                if (CollectionUtils.isNotEmpty(adHandles)) {
                    presentAdItem(this@MyCollectPresenter, adHandles[0])
                }
            }

            override fun onReceiveError(throwable: Throwable) {
            }
        })
    }

    private fun presentAdItem(presenter: MyCollectPresenter, adItemHandler: AdItemHandler?) {
        presenter.bindAdItem(adItemHandler)
    }

    /**
     * Storing the handler reroutes clicks on button 1 to the ad. The view statistic fires when the
     * ad is bound, not when the user clicks.
     */
    private fun bindAdItem(adItemHandler: AdItemHandler?) {
        if (adItemHandler != null) {
            this.adItemHandler = adItemHandler
            adItemHandler.fireViewStatisticAndMark()

            val buttonView = getItemViewAt(1)
            if (adItemHandler.adImage != null) {
                buttonView?.itemButtonImage?.displayImage(adItemHandler.adImage.image,
                        (getCurrentModel() as MyCollectModel?)?.buttonModel?.run {
                            if (this.size > 1) {
                                val buttonItemModel = this[1] as MultiButtonItemModel
                                buttonItemModel.imageId
                            } else {
                                0
                            }
                        } ?: 0)
            }
            // The default button title is kept when the ad has no title.
            if (StringUtils.isNotEmpty(adItemHandler.adTitle)) {
                buttonView?.itemButtonText?.setText(adItemHandler.adTitle)
            }
        }
    }

    /**
     * Position mapping: 0 collected questions, 1 ad or ranking, 2 remote page or Q&A, 3 remote or
     * fixed page, 4 voice practice.
     */
    override fun onItemClicked(position: Int) {
        if (position == 0) {
            //收藏题
            EventTracker.onEvent(EventKeyBuilder.build("收藏题"))
            // Counts collected questions for the database kemu. A count of zero shows a toast
            // instead of launching practice.
            if (CollectQuestionCounter.countByKemu(KemuStyleManager.getInstance().kemuStyleForDB) > 0)
                PracticeLauncher.launchCollectPractice((view as MultiButtonPanelView).context)
            else
                MainThreadUtils.toast("当前收藏为空哟！")

        } else if (1 == position) {
            //广告位1
            val adItemHandler = this.adItemHandler
            if (adItemHandler != null && StringUtils.isNotEmpty(adItemHandler.clickUrl)) {
                adItemHandler.fireClickStatistic()
            } else {
                val intent = Intent((view as MultiButtonPanelView).context, RankAndExamRecordActivity::class.java)
                (view as MultiButtonPanelView).context.startActivity(intent)
                EventTracker.onEvent(EventKeyBuilder.build("成绩.排行"))
            }
        } else if (2 == position) {
            //我的问答
            if (CollectionUtils.isNotEmpty(pageIcons) && StringUtils.isNotEmpty(pageIcons[0].url)) {
                // A remote URL in entry 0 takes priority and skips the login check. Otherwise the
                // user must be logged in to open the built-in URL.
                UrlNavigator.navigate(pageIcons[0].url)
                EventTracker.onEvent("${KemuStyleManager.getInstance().kemuStyleForDB.kemuName}_我的问答_远程配置")
            } else {
                EventTracker.onEvent(EventKeyBuilder.build("我的问答"))
                if (checkLogin()) {
                    // The tag id is chosen from kemuStyle, not kemuStyleForDB as elsewhere: KEMU_1
                    // gives 28775 and any other value gives 28805.
                    UrlNavigator.navigate("http://user.nav.example/user/detail?tab=3&tagId=" +
                            if (KemuStyleManager.getInstance().kemuStyle == KemuStyle.KEMU_1) 28775L else 28805L)
                }
            }
        } else if (3 == position) {
            // Entry 1 is used only if it exists and has a URL; otherwise a fixed page opens.
            if (CollectionUtils.isNotEmpty(pageIcons) && pageIcons.size > 1 && StringUtils.isNotEmpty(pageIcons[1].url)) {
                UrlNavigator.navigate(pageIcons[1].url)
            } else {
                UrlNavigator.navigate("http://web.app.example/c12067cc36c8d41e902ef842b04e1ad0")
            }
        } else if (4 == position) {
            //语音答题
            VoicePracticeActivity.launch((view as MultiButtonPanelView).context)
            EventTracker.onEvent("首页语音读题-${KemuStyleManager.getInstance().kemuStyleForDB.kemuName}")
        }
    }

    private fun loadRemoteConfig() {
        // The list is cleared first, so a missing or empty key, or a parse exception thrown before
        // addAll, leaves it empty. That disables the remote icons and URLs.
        pageIcons.clear()
        val pageIconList = ConfigManager.getInstance().getString("jk_main_page_icon", "")
        if (!StringUtils.isEmpty(pageIconList)) {
            try {
                pageIcons.addAll(JSONObject.parseArray(pageIconList, MyErrorRemoteConfigData::class.java))
            } catch (e: Exception) {
                Log.i("MyCollectionsPresenter", "jk_main_page_icon return is error")
            }
        }
    }

    /**
     * When there is no current user, this opens the login screen and returns false, so the caller
     * should navigate only on true.
     */
    private fun checkLogin(): Boolean {
        return if (AccountManager.getInstance().currentUser == null) {
            LoginNavigator.login((view as MultiButtonPanelView).context)
            false
        } else {
            true
        }
    }
}
