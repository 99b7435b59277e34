/*
 * The question row built in code. init gives it full-width, wrap-height RecyclerView params,
 * inflates voice__question_item into itself, and binds the question TextView.
 */
package com.quarador.jiakao.android.practice.voice_practice.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * A question row of the voice-reading list; a tap reads it out.
 */
class PracticeVoiceQuestionItemView(context: Context) : android.widget.FrameLayout(context), BaseView {
    val question: TextView

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.voice__question_item, this)
        question = findViewById(R.id.voice_question)
    }

    override fun getView(): View = this

    companion object {
        /**
         * Uses the parent only for its context and never adds the row to it; a null parent throws
         * through !!.
         */
        @JvmStatic
        fun create(parent: ViewGroup?): PracticeVoiceQuestionItemView = PracticeVoiceQuestionItemView(parent!!.context)
    }
}
