package exam;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

/**
 * Counts of wrong-answer records kept per question bank: the national bank of a subject, and a city's local bank
 * of a car style and subject.
 */
public final class ErrorPairUtils {
    private static final String PREF_NAME = "jiakao_error_pairs";

    private ErrorPairUtils() {
    }

    /** The error book's count of the subject's wrong questions. */
    public static int count(KemuStyle kemuStyle) {
        return errorbook.ErrorQuestionCounter.countErrors(kemuStyle);
    }

    public static int count(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        return PreferenceUtils.getInt(PREF_NAME, key(carStyle, kemuStyle, cityCode), 0);
    }

    private static String key(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        return (carStyle == null ? "" : carStyle.getCarStyle() + "_") + kemuStyle.getValue()
                + (cityCode == null ? "" : "_" + cityCode);
    }
}
