/*
 * Group row whose position, title and error ids are all nullable and mutable; render sets the
 * position after construction.
 */
package com.quarador.jiakao.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** A group of the error book (a chapter or a knowledge point): its number, title and wrong questions' ids. */
class ErrorListItemChapterModel(var position: Int?, var title: String?, var errorLists: List<Int>?) : BaseModel {
    var itemClicked: Boolean = false
}
