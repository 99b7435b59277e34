/*
 * Builds the band in code rather than from a layout. newInstance returns a view that spans the
 * full width, is 8 dp tall (converted to pixels) and is filled with the divider colour. Create it
 * through newInstance, because the bare constructor gives a view with no size and no colour.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The wide grey band between two chapters.
 */
class CoursewareDividerView(context: Context) : View(context), BaseView {

    override fun getView(): View = this

    companion object {
        fun newInstance(context: Context): CoursewareDividerView {
            val view = CoursewareDividerView(context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UiUtils.dip2px(8f))
            view.setBackgroundResource(R.color.courseware__divider)
            return view
        }
    }
}
