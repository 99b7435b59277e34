/*
 * Marks a framework model as a courseware row, which exposes one fixed row kind.
 */
package com.quarador.jiakao.android.main.courseware.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * A row of a courseware list; its type picks the row's view and presenter.
 */
interface CoursewareBaseModel : BaseModel {
    val coursewareType: CoursewareType
}
