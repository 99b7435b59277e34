/*
 * Decides, for the current car style and subject, whether sequence practice has covered the bank:
 * the stored progress must reach the subject's question count.
 */
package exam;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import style.CarStyleManager;
import style.KemuStyleManager;

/** Whether the 考前冲刺 extension is offered: once the subject's sequence practice went through all its questions. */
public final class ExamStateHelper {
    private ExamStateHelper() {
    }

    public static boolean isExtensionPracticeEnabled() {
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        int total = QuestionDBManager.getInstance().countQuestions(kemuStyle);
        // An empty bank never enables it, since total must exceed 0. For example, 1000 questions
        // need a progress of 1000 or more.
        return total > 0 && QuestionRecordStore.getSequenceProgress(carStyle, kemuStyle) >= total;
    }

    public static boolean shouldShowExtension() {
        return isExtensionPracticeEnabled();
    }
}
