/*
 * A chapter row, item type 0, carrying its id, its nullable name and its question rows.
 */
package com.quarador.jiakao.android.practice.voice_practice.model

/**
 * A chapter of the voice-reading list with its questions, read out together.
 */
class VoiceChapterModel(
        val chapterId: Int,
        val chapterName: String?,
        val questions: List<VoiceQuestionModel>
) : BaseVoicePracticeModel() {
    override fun getItemType() = 0
}
