/*
 * Wraps a reminder row's layout. newInstance inflates remind_main_list_item, then onFinishInflate
 * looks up the time, weekday and switch children, and a caller fills them from a reminder. The
 * lateinit fields throw if they are read before inflation finishes, and getView returns the row
 * itself for the framework's BaseView.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/** A reminder row: its time, its weekdays and its on/off switch. */
class RemindMainListItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), BaseView {
    lateinit var tvTime: TextView
    lateinit var tvWeek: TextView
    lateinit var switchRemind: CompoundButton

    override fun onFinishInflate() {
        super.onFinishInflate()
        tvTime = findViewById(R.id.remind_time)
        tvWeek = findViewById(R.id.remind_week)
        switchRemind = findViewById(R.id.remind_switch)
    }

    override fun getView(): View = this

    companion object {
        /**
         * Static on the JVM, so Java callers can call newInstance directly.
         */
        @JvmStatic
        fun newInstance(parent: ViewGroup?): RemindMainListItemView =
                ViewUtils.inflate(parent, R.layout.remind_main_list_item)
    }
}
