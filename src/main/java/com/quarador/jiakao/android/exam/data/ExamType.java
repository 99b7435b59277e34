/*
 * Names the mock-exam kind that ExamResultListModel carries with a result.
 */
package com.quarador.jiakao.android.exam.data;

/** Kinds of mock exam. */
public enum ExamType {
    NORMAL_REAL_EXAM,
    NORMAL_UNDONE_FIRST_EXAM,
    INTELLIGENT_EXAM,
    VIP_SPRINT,
    PK_EXAM
}
