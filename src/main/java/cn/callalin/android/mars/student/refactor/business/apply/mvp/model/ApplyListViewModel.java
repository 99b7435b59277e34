/*
 * Holds only the ApplyListType enum; the class itself keeps no state.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

/**
 * The kinds of 报名 list a search can show: driving schools or coaches.
 */
public class ApplyListViewModel {
    public enum ApplyListType {
        SCHOOL,
        COACH
    }
}
