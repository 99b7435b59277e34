package com.quarador.jiakao.android.practice.voice_practice.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 可展开分组的组头，组内条目排在它的后面
 */
public abstract class BaseRecyclerGroupModel implements BaseModel {
}
