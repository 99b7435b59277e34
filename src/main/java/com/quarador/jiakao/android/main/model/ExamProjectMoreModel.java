/*
 * Carries the row under the exam projects that expands or collapses the rest. It holds the number
 * of hidden projects and the listener that toggles the list. Both values are fixed at
 * construction. It is a BaseModel but not a BaseJiaKaoModel, so it has no feed card type.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import examproject.ExamProjectStatusListener;

/** The "more" row under the exam projects: how many are hidden, and the list it opens and closes. */
public class ExamProjectMoreModel implements BaseModel {
    /**
     * A count of zero or less is not rejected here.
     */
    private final int hideExamProjectCount;
    private final ExamProjectStatusListener examProjectStatusChangeListener;

    public ExamProjectMoreModel(int hideExamProjectCount, ExamProjectStatusListener examProjectStatusChangeListener) {
        this.hideExamProjectCount = hideExamProjectCount;
        this.examProjectStatusChangeListener = examProjectStatusChangeListener;
    }

    public int getHideExamProjectCount() {
        return hideExamProjectCount;
    }

    public ExamProjectStatusListener getExamProjectStatusChangeListener() {
        return examProjectStatusChangeListener;
    }
}
