/*
 * Builds the storage key for today's practice record from the current date, through one shared
 * instance.
 */
package record;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The key under which a day's practice is recorded ("practice_20260115"). */
public final class PracticeRecord {
    public static final PracticeRecord INSTANCE = new PracticeRecord();

    private PracticeRecord() {
    }

    public String getRecordKey() {
        // Formats in the device's default time zone, so the key changes at local midnight.
        return "practice_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
