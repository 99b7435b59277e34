/*
 * Gives the three states a row can have for a comparison: picked, not picked, or not pickable.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

/**
 * Whether a row can be, or is, picked for a comparison.
 */
public enum SelectStateModel {
    SELECTED, NOT_SELECT, DISABLE
}
