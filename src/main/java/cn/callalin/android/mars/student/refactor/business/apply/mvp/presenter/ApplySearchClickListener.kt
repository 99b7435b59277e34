/*
 * Opens the search screen from the enrollment home page whenever a view using this listener is
 * tapped, then records a search statistics event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity

/**
 * 报名首页搜索点击事件
 */
object ApplySearchClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ApplySearchActivity.launch(v.context)
        EventStatistics.onEvent("jiaxiao201605", "搜索-报名首页")
    }
}
