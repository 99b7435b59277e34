/*
 * Builds one project row for the entry list. The constructor does nothing beyond LinearLayout.
 * newInstance does all the setup: vertical orientation, full-width and wrap-height recycler
 * params, inflation of the entry layout, and binding of each child view to a lateinit field. A
 * presenter then fills the number, icon, texts, progress bar and divider from a project model.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * A project row of the courseware entry page: number, icon, name, chapter and lecture counts and
 * the watched share.
 */
class CoursewareItemEntryView(context: Context) : LinearLayout(context), BaseView {
    /**
     * These fields are lateinit because the constructor does not bind them. Reading one on an
     * instance that newInstance did not create throws UninitializedPropertyAccessException.
     */
    lateinit var courseEntryIndex: TextView
    lateinit var courseEntryIcon: CallalinImageView
    lateinit var courseEntryTitle: TextView
    lateinit var courseEntryDesc: TextView
    lateinit var courseEntryProgress: ProgressBar
    lateinit var courseEntryTextProgress: TextView
    lateinit var courseEntryDivider: View

    override fun getView(): View = this

    companion object {
        fun newInstance(context: Context): CoursewareItemEntryView {
            val view = CoursewareItemEntryView(context)
            view.orientation = VERTICAL
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Inflation must come before the lookups below, because they search the children it
            // adds.
            View.inflate(context, R.layout.courseware__entry_item, view)
            view.courseEntryIndex = view.findViewById(R.id.course_entry_index)
            view.courseEntryIcon = view.findViewById(R.id.course_entry_icon)
            view.courseEntryTitle = view.findViewById(R.id.course_entry_title)
            view.courseEntryDesc = view.findViewById(R.id.course_entry_desc)
            view.courseEntryProgress = view.findViewById(R.id.course_entry_progress)
            view.courseEntryTextProgress = view.findViewById(R.id.course_entry_text_progress)
            view.courseEntryDivider = view.findViewById(R.id.course_entry_divider)
            return view
        }
    }
}
