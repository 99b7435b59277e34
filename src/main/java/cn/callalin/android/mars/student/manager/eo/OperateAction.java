/*
 * Two plain constants with no fields; the ordinals are ADD 0 and UPDATE 1.
 */
package cn.callalin.android.mars.student.manager.eo;

/**
 * What happened to a student's coach binding, sent with the bind-changed broadcast.
 */
public enum OperateAction {
    ADD,
    UPDATE
}
