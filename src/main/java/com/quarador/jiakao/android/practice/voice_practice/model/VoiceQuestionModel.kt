/*
 * A question row, item type 1; chapterId names the chapter it belongs to.
 */
package com.quarador.jiakao.android.practice.voice_practice.model

/**
 * A question of the voice-reading list and the text read out for it.
 */
class VoiceQuestionModel(
        val chapterId: Int,
        val questionId: Int,
        val question: String?,
        val voiceText: String?
) : BaseVoicePracticeModel() {
    override fun getItemType() = 1
}
