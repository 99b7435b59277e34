/*
 * Head row data: the error count fixed at construction, plus a mutable isItemClicked flag that
 * starts false.
 */
package com.quarador.jiakao.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** The error book's head: how many wrong questions the subject has. */
class ErrorListHeadModel(val errorCount: Int) : BaseModel {
    var isItemClicked: Boolean = false
}
