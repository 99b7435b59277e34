/*
 * The list head built in code. init sets full-width, wrap-height RecyclerView params, inflates
 * voice__head into this FrameLayout, and binds headText for a caller to fill.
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
 * The head of the voice-reading list.
 */
class PracticeVoiceHeadView(context: Context) : android.widget.FrameLayout(context), BaseView {
    val headText: TextView

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.voice__head, this)
        headText = findViewById(R.id.voice_head_text)
    }

    override fun getView(): View = this

    companion object {
        /**
         * Uses the parent only for its context and does not add the head to it; a null parent
         * throws through !!.
         */
        @JvmStatic
        fun create(parent: ViewGroup?): PracticeVoiceHeadView = PracticeVoiceHeadView(parent!!.context)
    }
}
