/*
 * Stores per-video playback state in Android shared preferences: a completion flag and the last
 * playback position, which getVideoInfo reads back together as a CoursewareVideoInfo. Two storage
 * schemes exist side by side. markComplete and isComplete go through PreferenceUtils with
 * SHARE_NAME. setComplete, saveProgress and getVideoInfo each open a private preference file whose
 * name is SHARE_NAME followed by the video id.
 */
package app.courseware

import android.content.Context
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils
import com.quarador.jiakao.android.main.courseware.model.CoursewareVideoInfo

object VideoProgressStore {
    var SHARE_NAME = "CoursewareVideo"
        private set
    var SHARE_KEY = "VideoProgress"
        private set

    /**
     * The key is SHARE_NAME followed by the id; for example, id 12 gives "CoursewareVideo12". This
     * flag is separate from the "complete" entry that setComplete writes.
     */
    fun markComplete(videoId: Int) {
        PreferenceUtils.putBoolean(SHARE_NAME, SHARE_NAME + videoId, true)
    }

    fun isComplete(videoId: Int): Boolean {
        return PreferenceUtils.getBoolean(SHARE_NAME, SHARE_NAME + videoId, false)
    }

    fun setComplete(videoId: Int?, isComplete: Boolean) {
        // A null id writes nothing.
        if (null == videoId) {
            return
        }

        // Each video gets its own preference file; id 12 opens "CoursewareVideo12", and
        // getVideoInfo reads the flag from that same file.
        val context = CallalinConfig.getContext()
        val sharedPreferences = context
                .getSharedPreferences(SHARE_NAME + videoId, Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()
        editor.putBoolean("complete", isComplete)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getVideoInfo already sees the value.
        editor.apply()
    }

    fun saveProgress(videoId: Int?, videoProgress: Long) {
        if (null == videoId) {
            return
        }
        val context = CallalinConfig.getContext()
        val sharedPreferences = context.getSharedPreferences(
                SHARE_NAME + videoId, Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()
        editor.putLong("lastVideoProgress", videoProgress)
        editor.apply()
    }

    fun getVideoInfo(videoId: Int): CoursewareVideoInfo {
        val sharedPreferences = CallalinConfig.getContext()
                .getSharedPreferences(SHARE_NAME + videoId, Context.MODE_PRIVATE)
        // The defaults, 0 and false, describe a video whose state was never saved.
        val progress = sharedPreferences.getLong("lastVideoProgress", 0)
        val complete = sharedPreferences.getBoolean("complete", false)
        return CoursewareVideoInfo(progress, complete)
    }

    fun padNumber(n: Int): String {
        // Pads single digits to two characters: 7 gives "07", while 12 and negative numbers such
        // as -3 pass through unchanged.
        if (n in 0..9) {
            return "0$n"
        } else {
            return n.toString() + ""
        }
    }
}
