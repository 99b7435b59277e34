/*
 * Courseware chapter row with a nullable title and lecture list. itemClicked starts false and is a
 * mutable flag kept with the row.
 */
package com.quarador.jiakao.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** A courseware chapter in the error book: its title and its lectures. */
class ErrorListCourseWareChapterModel(var chapterTitle: String?, var coursewareList: List<ErrorListCourseWareLectureModel>?) : BaseModel {
    var itemClicked: Boolean = false
}
