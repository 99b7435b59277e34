/*
 * Keeps the chosen subject in the "jiakao_style" preferences as its int value. When nothing was
 * saved, it falls back to a subject derived from the current car style. Question-bank reads go
 * through getKemuStyleForDB, which folds the subjects that have no bank of their own onto 科目一. The
 * collection list is fetched for that folded subject.
 */
package style;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

/**
 * The subject (科目) the user is on, kept in preferences.
 */
public final class KemuStyleManager {
    private static final String PREF_NAME = "jiakao_style";
    private static final String KEY_KEMU = "kemu_style";
    private static final KemuStyleManager INSTANCE = new KemuStyleManager();

    private KemuStyleManager() {
    }

    public static KemuStyleManager getInstance() {
        return INSTANCE;
    }

    /** Unset, it is the initial subject of the car style. */
    public KemuStyle getKemuStyle() {
        // -1 is the missing-value default, so only a missing key takes the car-style fallback. Any
        // other stored int goes through parseKemuStyle.
        int value = PreferenceUtils.getInt(PREF_NAME, KEY_KEMU, -1);
        return value == -1 ? getInitialKemuStyle() : KemuStyle.parseKemuStyle(value);
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        PreferenceUtils.putInt(PREF_NAME, KEY_KEMU, kemuStyle.getValue());
    }

    /**
     * The subject questions are read for: 科目一, 科目四 and the certificate have question banks; on 科目二, 科目三
     * and 拿本 it is 科目一's.
     */
    public KemuStyle getKemuStyleForDB() {
        KemuStyle kemuStyle = getKemuStyle();
        // Example: a saved 科目三 matches neither case here, so it reads from 科目一's bank.
        if (kemuStyle == KemuStyle.KEMU_4 || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            return kemuStyle;
        }
        return KemuStyle.KEMU_1;
    }

    /** 科目一 for licence car styles; the certificate subject for the others. */
    public KemuStyle getInitialKemuStyle() {
        // The answer follows whatever car style is current at the call, so it is worked out again
        // on every read of an unset subject.
        return CarStyleManager.getInstance().getCarStyle().isNormalLicense() ? KemuStyle.KEMU_1 : KemuStyle.KEMU_CERTIFICATE;
    }

    /** The ids of the questions collected on the subject questions are read for. */
    public java.util.List<Integer> getCollections() {
        return errorbook.QuestionRecordStore.collectedQuestionIds(getKemuStyleForDB());
    }

    public String getCarStyleName() {
        return CarStyleManager.getInstance().getCarStyle().getStyleName();
    }
}
