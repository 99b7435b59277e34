/*
 * Holds one permission result: the name, which `PermissionApi` fills in, plus status, validity
 * window and message.
 */
package com.quarador.jiakao.android.permission

import cn.callalin.android.ui.framework.mvp.BaseModel

data class PermissionModel(
    var name: String = "",
    var status: Int = 0,
    var validEndTime: Long = 0,
    var validStartTime: Long = 0,
    var message: String? = ""
) : BaseModel
