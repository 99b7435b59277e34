/*
 * Concrete light-subject voice fragment whose getSubject returns Subject.LIGHT, matching the base
 * default.
 */
package app.voice.fragment

import com.quarador.jiakao.android.light_voice.Subject

/**
 * 灯光定制语音Fragment
 */

class LightSubjectVoiceFragment : BaseSubjectVoiceFragment() {

    override fun getSubject(): Subject = Subject.LIGHT
}
