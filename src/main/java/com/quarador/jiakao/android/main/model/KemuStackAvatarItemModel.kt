/*
 * Plain model holding a nullable avatar URL and user id.
 */
package com.quarador.jiakao.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class KemuStackAvatarItemModel(var avatarUrl: String?, var userId: String?) : BaseModel
