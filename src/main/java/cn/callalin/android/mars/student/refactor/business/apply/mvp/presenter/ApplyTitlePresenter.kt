/*
 * Drives the enrollment home title bar: bind wires three tap targets, shows or hides the
 * unread-message dot and fills in the current city name. The message button opens the message
 * group screen and rechecks the dot right away. The city area opens location search, and the
 * search area reuses the shared search listener. Callers refresh the dot through refreshRedDot and
 * recolor the text and icons through applyColorScheme.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.content.Intent
import android.support.annotation.ColorInt
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.message.Mercury
import cn.callalin.android.message.activity.MessageGroupActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import city.CityManager
import com.quarador.jiakao.android.utils.EventTracker

/**
 * 报名首页标题栏的presenter（城市、消息入口、搜索）
 */
class ApplyTitlePresenter(view: ApplyTitleView) : BasePresenter2<ApplyTitleView, BaseModel>(
     view
) {

    /**
     * 点击城市，进入定位界面
     */
    private val cityClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // The getter builds a new listener each time it is read. A tap opens location search
            // with true as the second argument, then logs a city-switch event.
            LocationSearchActivity.launch(view.context, true)
            EventStatistics.onEvent("jiaxiao201605", "切换城市-报名首页")
        }

    override fun bind(model: BaseModel?) {
        view.mainTopMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.onEvent("消息盒子＋号")
                view.context.startActivity(
                        Intent(
                                view.context,
                                MessageGroupActivity::class.java
                        )
                )
                updateRedDot()
            }
        })

        view.llApplyCity.setOnClickListener(cityClickListener)
        view.llApplySearch.setOnClickListener(ApplySearchClickListener)

        updateRedDot()
        val cityManager = CityManager.getInstance()
        setApplyCity(cityManager.getCurrentCityName())
    }

    fun refreshRedDot() {
        updateRedDot()
    }

    fun setApplyCity(city: String?) {
        // A null or empty name hides the city label completely. Every occurrence of 市 is removed,
        // so 北京市 shows as 北京.
        if (city.isNullOrEmpty()) {
            view.tvApplyCity.visibility = View.GONE
        } else {
            view.tvApplyCity.visibility = View.VISIBLE
            if (city.contains("市")) {
                view.tvApplyCity.text = city.replace("市", "")
            } else {
                view.tvApplyCity.text = city
            }
        }
    }

    fun applyColorScheme(@ColorInt textColor: Int, @ColorInt iconColor: Int) {
        view.tvApplyCity.setTextColor(textColor)

        // An icon color of 0 removes the tint from all three icons instead of applying a fully
        // transparent filter.
        if (iconColor == 0) {
            view.mainTopMore.clearColorFilter()
            view.redDot.clearColorFilter()
            view.applyArrow.clearColorFilter()
        } else {
            view.mainTopMore.setColorFilter(iconColor)
            view.redDot.setColorFilter(iconColor)
            view.applyArrow.setColorFilter(iconColor)
        }
    }

    /**
     * It locks on the presenter, so calls from bind, the message tap and refreshRedDot never
     * overlap. Any unread count above zero shows the dot.
     */
    @Synchronized
    private fun updateRedDot() {
        val messageUnreadInfo = Mercury.getMessageUnreadInfo()
        if (messageUnreadInfo.getUnreadCount() > 0) {
            view.redDot.visibility = View.VISIBLE
        } else {
            view.redDot.visibility = View.GONE
        }
    }
}
