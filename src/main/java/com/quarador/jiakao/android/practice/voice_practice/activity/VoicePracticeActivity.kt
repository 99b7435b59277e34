package com.quarador.jiakao.android.practice.voice_practice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.voice.fragment.LightSubjectVoiceFragment
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

/**
 * The coach's voice page: the light-operation voices, read out on a tap.
 */
class VoicePracticeActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, LightSubjectVoiceFragment())
                .commitAllowingStateLoss()
    }

    override fun getTitleText() = "教练语音"

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, VoicePracticeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
