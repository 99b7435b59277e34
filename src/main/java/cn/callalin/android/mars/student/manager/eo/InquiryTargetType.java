package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价对象：驾校或教练
 */
public enum InquiryTargetType {
    SCHOOL,
    COACH
}
