/*
 * The head row, item type 2, which holds only the count.
 */
package com.quarador.jiakao.android.practice.voice_practice.model

/**
 * The head of the voice-reading list: how many questions it reads.
 */
class VoiceHeadModel(val questionCount: Int) : BaseVoicePracticeModel() {
    override fun getItemType() = 2
}
