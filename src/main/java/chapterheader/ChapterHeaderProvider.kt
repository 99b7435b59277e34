/*
 * Asked per row index whether the row is a chapter header and which chapter holds it, and for the
 * header view to show, possibly reusing the view passed in.
 */
package chapterheader

import android.content.Context
import android.view.View

/**
 * A list whose rows fall into chapters: which rows are chapter rows, the chapter of a row, and the
 * chapter header view for a row.
 */
interface ChapterHeaderProvider<V : View> {
    fun getHeaderView(context: Context?, i: Int, view: V?): V?

    fun isChapterHeader(i: Int): Boolean

    fun getChapterId(i: Int): Int
}
