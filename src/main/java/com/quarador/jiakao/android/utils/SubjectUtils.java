/*
 * Holds only the enum naming the two subjects whose videos a page can show.
 */
package com.quarador.jiakao.android.utils;

/** Subject helpers. */
public final class SubjectUtils {
    private SubjectUtils() {
    }

    /** Which subject's videos a 科二/科三 page shows. */
    public enum VideoType {
        SUBJECT_TWO_VIDEO,
        SUBJECT_THREE_VIDEO
    }
}
