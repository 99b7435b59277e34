/*
 * An enum of three role values with no state or behaviour of its own.
 */
package cn.callalin.android.mars.student.refactor.business.apply.type;

/**
 * Whose courses or sign-up lead a request is about: a coach, a school or a training field. The
 * name is what the backend takes.
 */
public enum RoleType {
    /**
     * Renaming a constant changes the string the backend receives.
     */
    coach, school, train
}
