/*
 * Counts a subject's collected questions as the size of the id collection that QuestionRecordStore
 * returns for that KemuStyle.
 */
package collect;

import cn.callalin.android.synchronization.style.KemuStyle;
import errorbook.QuestionRecordStore;

/** How many questions of a subject the user has collected (收藏). */
public final class CollectQuestionCounter {
    private CollectQuestionCounter() {
    }

    public static int countByKemu(KemuStyle kemuStyle) {
        // The ids are fetched again on every call; nothing is cached here.
        return QuestionRecordStore.collectedQuestionIds(kemuStyle).size();
    }
}
