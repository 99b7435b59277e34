/*
 * A null car style, a car style that is not a normal licence, or a null subject returns 0 before
 * the subject is looked at. After that, the switch picks the code per subject, so every other
 * subject also gives 0.
 */
package practice;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

/** The question-bank code of a car style and subject: 100 for 科一 and 300 for 科四 of the car licences, 0 otherwise. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int getCode(CarStyle carStyle, KemuStyle kemuStyle) {
        if (carStyle == null || !carStyle.isNormalLicense() || kemuStyle == null) {
            return 0;
        }
        switch (kemuStyle) {
            case KEMU_1:
                return 100;
            case KEMU_4:
                return 300;
            default:
                return 0;
        }
    }
}
