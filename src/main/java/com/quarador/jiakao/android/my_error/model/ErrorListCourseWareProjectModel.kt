package com.quarador.jiakao.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** A courseware project's header row in the error book. */
class ErrorListCourseWareProjectModel(var projectName: String?) : BaseModel
