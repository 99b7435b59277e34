/*
 * Holds the broadcast action names and intent extra keys that the courseware pages share; sender
 * and receiver must both read them from these accessors so the strings match exactly.
 */
package actions

/**
 * Broadcasts between the courseware pages: a lecture chosen in the detail page's list, and a
 * watched progress that changed.
 */
object CoursewareActions {
    private const val SWITCH_ACTION = "com.quarador.jiakao.android.courseware.SWITCH_VIDEO"
    private const val PROGRESS_ACTION = "com.quarador.jiakao.android.courseware.PROGRESS_CHANGED"
    private const val MODEL_EXTRA = "__courseware_video_model__"
    private const val INDEX_EXTRA = "__courseware_video_index__"

    fun switchAction() = SWITCH_ACTION
    fun progressAction() = PROGRESS_ACTION
    fun modelExtraKey() = MODEL_EXTRA
    fun indexExtraKey() = INDEX_EXTRA
}
