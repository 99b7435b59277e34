/*
 * Wraps a weekday row of the repeat picker. newInstance inflates remind_week_select_item and
 * onFinishInflate binds its CheckedTextView, so tvWeek is usable only after inflation. Callers set
 * its text and checked state from a weekday model.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/** A weekday row of the reminder's repeat picker, checked when picked. */
class RemindWeekSelectItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), BaseView {
    lateinit var tvWeek: CheckedTextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        tvWeek = findViewById(R.id.remind_week_name)
    }

    /**
     * The framework's BaseView asks for the view, and the row returns itself.
     */
    override fun getView(): View = this

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup?): RemindWeekSelectItemView =
                ViewUtils.inflate(parent, R.layout.remind_week_select_item)
    }
}
