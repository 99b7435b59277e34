package util;

import java.util.Calendar;
import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;
import errorbook.QuestionRecordStore;

/** Today's part of the error book: the subject's questions answered wrong since midnight. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int getTodayErrorCount(KemuStyle kemuStyle) {
        return getTodayErrorIds(kemuStyle).size();
    }

    public static List<Integer> getTodayErrorIds(KemuStyle kemuStyle) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return QuestionRecordStore.errorQuestionIdsSince(kemuStyle, midnight.getTimeInMillis());
    }
}
