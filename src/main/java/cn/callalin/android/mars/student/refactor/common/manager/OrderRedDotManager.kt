/*
 * Keeps the order red-dot flag in EventTracker under orderRedDotKey, along with a process-wide
 * list of views that display it. getOrderRedDotVisibility maps the flag, which defaults to false,
 * to VISIBLE or GONE. hideAllObservers hides every registered view, and release drops the list
 * until the next addViewObserver recreates it.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.view.View
import com.quarador.jiakao.android.utils.EventTracker

object OrderRedDotManager {
    /** 订单红点标记的key */
    const val orderRedDotKey = "orderRedDot"

    /** 观察者集合 */
    var viewObservers: ArrayList<View>? = null

    fun getOrderRedDotVisibility(): Int {
        return if (EventTracker.getBoolean(orderRedDotKey, false)) View.VISIBLE else View.GONE
    }

    /** 清除订单红点标记 */
    fun clearOrderRedDotFlag() {
        EventTracker.remove(orderRedDotKey)
    }

    /**
     * Duplicates are not filtered, so the same view can be registered twice.
     */
    fun addViewObserver(observer: View) {
        if (viewObservers == null) {
            viewObservers = arrayListOf()
        }
        viewObservers?.add(observer)
    }

    fun hideAllObservers() {
        viewObservers?.forEach {
            it.visibility = View.GONE
        }
    }

    fun removeViewObserver(observer: View) {
        viewObservers?.also {
            if (it.contains(observer)) {
                it.remove(observer)
            }
        }
    }

    fun release() {
        viewObservers?.clear()
        viewObservers = null
    }
}
