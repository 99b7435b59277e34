/*
 * Thin lookups into QuestionDBManager, PracticeCountUtils and QuestionRecordStore for one subject.
 * Both of today's figures go through getTodayErrorIds, which asks for wrong answers since the
 * start of today on the device clock.
 */
package util;

import java.util.Calendar;
import java.util.List;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import practice.PracticeCountUtils;

/**
 * Counts of a subject's practice: questions done and not done in the bank, and today's part of the
 * error book (the questions answered wrong since midnight).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** How many of the subject's questions were done. */
    public static int getTotalCount(CarStyle carStyle, KemuStyle kemuStyle) {
        return QuestionDBManager.getInstance().countDone(kemuStyle);
    }

    public static int getUndoneCount(KemuStyle kemuStyle) {
        return PracticeCountUtils.getUndoneCount(kemuStyle);
    }

    public static int getTodayErrorCount(KemuStyle kemuStyle) {
        // Builds the full id list only to take its size.
        return getTodayErrorIds(kemuStyle).size();
    }

    public static List<Integer> getTodayErrorIds(KemuStyle kemuStyle) {
        // Calendar.getInstance uses the default time zone, so "today" follows the device. For
        // example, at 14:30 the cut-off is 00:00:00.000 of the same day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return QuestionRecordStore.errorQuestionIdsSince(kemuStyle, midnight.getTimeInMillis());
    }
}
