/*
 * Builds the chapter row in code rather than from XML. The init block gives the row full-width
 * RecyclerView layout params, inflates voice__chapter_item into the row itself, and binds the name
 * and count TextViews. Both are ready as soon as the constructor returns.
 */
package com.quarador.jiakao.android.practice.voice_practice.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * A chapter row of the voice-reading list: its name and question count; a tap reads it out.
 */
class PracticeVoiceChapterItemView(context: Context) : LinearLayout(context), BaseView {
    val chapterName: TextView
    val chapterCount: TextView

    init {
        // Set before inflating, so the row fills the list's width and wraps its height when a
        // RecyclerView holds it.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.voice__chapter_item, this)
        chapterName = findViewById(R.id.voice_chapter_name)
        chapterCount = findViewById(R.id.voice_chapter_count)
    }

    override fun getView(): View = this

    companion object {
        /**
         * Both factories throw a NullPointerException through !! when given null, and create uses
         * the parent only for its context.
         */
        @JvmStatic
        fun create(parent: ViewGroup?): PracticeVoiceChapterItemView = PracticeVoiceChapterItemView(parent!!.context)

        @JvmStatic
        fun newInstance(context: Context?): PracticeVoiceChapterItemView = PracticeVoiceChapterItemView(context!!)
    }
}
