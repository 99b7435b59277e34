/*
 * Thin look-ups over ExamRecordStore: the latest record of a given subject, and the answer count
 * of whichever subject KemuStyleManager currently holds.
 */
package examdata;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.exam.data.ExamRecord;

import record.ExamRecordStore;

/** The exam login page's look-ups: the latest exam record and how much was practised. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static ExamRecord getLatestExamRecord(KemuStyle kemuStyle) {
        // Passes the subject through unchanged, so ExamRecordStore alone decides what is returned
        // when there is no record.
        return ExamRecordStore.getLatestRecord(kemuStyle);
    }

    /** Answers given in practice on the current subject. */
    public static int getPracticeCount() {
        return ExamRecordStore.countAnswers(style.KemuStyleManager.getInstance().getKemuStyle());
    }
}
