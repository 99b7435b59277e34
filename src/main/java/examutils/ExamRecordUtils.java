/*
 * Returns the number of stored mock exams for a subject, as counted by ExamRecordStore.
 */
package examutils;

import cn.callalin.android.synchronization.style.KemuStyle;

import record.ExamRecordStore;

/** Counts of the stored mock exams. */
public final class ExamRecordUtils {
    private ExamRecordUtils() {
    }

    public static int getExamCount(KemuStyle kemuStyle) {
        return ExamRecordStore.countExams(kemuStyle);
    }
}
