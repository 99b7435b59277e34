/*
 * Turns a list of knowledge entries into clickable text rows inside a vertical container. The
 * styling setters only store values, and setKnowledgeList reads them when it rebuilds the rows.
 * For that reason, set the background and padding before the list, except that padding also
 * updates rows already shown. A click records an event named after source and opens the entry's
 * style card.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.knowledge.style.KnowledgeStyleActivity
import com.quarador.jiakao.android.utils.EventTracker
import knowledge.KnowledgeDetailData
import theme.ThemeStyle

/**
 * The knowledge points of a lecture, one row each (the app has only the day theme); a row opens
 * its knowledge card. source names the page for statistics.
 */
class KnowledgeTableView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var source: String? = null
    private var childBackgroundId = 0
    private var paddingLeftPx = 0
    private var paddingTopPx = 0
    private var paddingRightPx = 0
    private var paddingBottomPx = 0

    init {
        orientation = VERTICAL
    }

    /**
     * Takes effect at the next setKnowledgeList. Rows that already exist keep their background.
     */
    fun setSingleChildBackgroundId(backgroundId: Int) {
        childBackgroundId = backgroundId
    }

    /**
     * Stores the padding for rows added later and also applies it at once to rows already present.
     */
    fun setChildPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeftPx = left
        paddingTopPx = top
        paddingRightPx = right
        paddingBottomPx = bottom
        for (i in 0 until childCount) {
            getChildAt(i).setPadding(left, top, right, bottom)
        }
    }

    /**
     * Rebuilds every row from the list, so an empty list leaves the table empty. Each row gets the
     * stored background if one is set (0 means none) and the stored padding. Its top margin
     * repeats the top padding, so with a top padding of 8 px the rows start 8 px apart.
     */
    fun setKnowledgeList(list: List<KnowledgeDetailData>, themeStyle: ThemeStyle) {
        removeAllViews()
        for (knowledge in list) {
            val row = TextView(context)
            row.text = knowledge.name
            row.setTextColor(Color.parseColor("#333333"))
            if (childBackgroundId != 0) {
                row.setBackgroundResource(childBackgroundId)
            }
            row.setPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx)
            row.setOnClickListener {
                // The event name is source followed by a fixed suffix. If source is unset, the
                // Kotlin template turns it into the text null.
                EventTracker.onEvent("$source-知识点")
                KnowledgeStyleActivity.launch(context, knowledge.styleModel)
            }
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = paddingTopPx
            addView(row, params)
        }
    }
}
