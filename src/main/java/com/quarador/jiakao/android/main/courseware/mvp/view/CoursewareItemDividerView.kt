/*
 * Builds the line in code. newInstance returns a view that spans the full width, is one raw pixel
 * tall (not dp, so it is thinner than a dp on dense screens) and is filled with the item divider
 * colour. Create it through newInstance, which sets both the size and the colour.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The thin line between two lectures of a chapter.
 */
class CoursewareItemDividerView(context: Context) : View(context), BaseView {

    override fun getView(): View = this

    companion object {
        fun newInstance(context: Context): CoursewareItemDividerView {
            val view = CoursewareItemDividerView(context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1)
            view.setBackgroundResource(R.color.courseware__item_divider)
            return view
        }
    }
}
