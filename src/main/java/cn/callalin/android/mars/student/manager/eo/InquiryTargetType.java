/*
 * Pairs each inquiry target with a fixed int id, SCHOOL 1 and COACH 2, read through getId.
 */
package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价对象：驾校或教练
 */
public enum InquiryTargetType {
    SCHOOL(1),
    COACH(2);

    /** The code the inquiry APIs send as the target type. */
    private final int id;

    InquiryTargetType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
