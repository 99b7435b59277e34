package com.quarador.jiakao.android.exam.result.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A row of the exam result list. */
public abstract class ExamResultBaseListItemModel implements BaseModel {
}
