package com.quarador.jiakao.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/** The title row over the error book's groups, with its sort menu. */
class ErrorListItemTitleModel : BaseModel
