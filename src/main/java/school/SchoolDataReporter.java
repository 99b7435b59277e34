/*
 * Sends one statistics event whose name joins the user's province, city and school: A, B, C gives
 * 驾校信息-A-B-C. Null data throws.
 */
package school;

import com.quarador.jiakao.android.core.data.SchoolData;
import com.quarador.jiakao.android.utils.EventTracker;

/**
 * Reports the signed-in user's school and city to statistics.
 */
public final class SchoolDataReporter {
    private SchoolDataReporter() {
    }

    public static void report(SchoolData data) {
        EventTracker.onEvent("驾校信息-" + data.getProvinceName() + "-" + data.getCityName() + "-" + data.getSchoolName());
    }
}
