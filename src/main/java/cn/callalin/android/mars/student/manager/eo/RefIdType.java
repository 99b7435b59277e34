/*
 * The codes follow declaration order, JIAXIAO 0 and COACH 1, so reordering the constants changes
 * them.
 */
package cn.callalin.android.mars.student.manager.eo;

/**
 * Who an offer or record refers to; the ordinal is the code the server sends.
 */
public enum RefIdType {
    JIAXIAO,
    COACH
}
