/*
 * Opens a titled screen whose content is a two-tab pager. The activity puts VoicePracticeFragment
 * into the framework's content container, and the fragment declares the read-questions tab and the
 * light-voice tab. launch passes the wanted starting tab in the "tab" extra, and the fragment
 * reads it back.
 */
package com.quarador.jiakao.android.practice.voice_practice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.tab.FragmentDelegate
import app.tab.TabbedFragment
import app.voice.fragment.LightSubjectVoiceFragment
import app.voice.fragment.VoiceChapterFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import com.quarador.jiakao.android.R

/**
 * 语音答题: the questions read out by chapter, and the coach's light-operation voices.
 */
class VoicePracticeActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // commitAllowingStateLoss lets this transaction run even after state has been saved, at
        // the cost of the change not surviving a state restore.
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, VoicePracticeFragment())
                .commitAllowingStateLoss()
    }

    override fun getTitleText() = "语音答题"

    class VoicePracticeFragment : TabbedFragment() {
        /**
         * Each tab's id and title are the same text here, and the id is what the value from
         * getInitTabId names.
         */
        override fun getFragmentDelegates(): MutableList<FragmentDelegate> = arrayListOf(
                FragmentDelegate(PagerSlidingTabStrip.TabItem("语音读题", "语音读题"), VoiceChapterFragment::class.java, null),
                FragmentDelegate(PagerSlidingTabStrip.TabItem("灯光语音", "灯光语音"), LightSubjectVoiceFragment::class.java, null))

        override fun getLayoutResId() = R.layout.voice__practice_tabs

        override fun getStatName() = "语音答题页"

        /** The tab the launch named (灯光语音 from the light-voice URL), else the first. */
        override fun getInitTabId(): String? = activity?.intent?.getStringExtra("tab")
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, tab: String? = null) {
            val intent = Intent(context, VoicePracticeActivity::class.java).putExtra("tab", tab)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
