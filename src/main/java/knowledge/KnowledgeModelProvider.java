/*
 * A process-wide singleton over the t_knowledge table of the question database. reload() only
 * increments and logs a counter that getReloadCount returns. getModels and getTagList query the
 * table again on every call.
 */
package knowledge;

import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.synchronization.style.KemuStyle;
import database.QuestionDBManager;
import knowledgedata.KnowledgeDetailData;

import com.quarador.jiakao.android.practice.data.PracticeTag;

import style.KemuStyleManager;

/**
 * Holds the knowledge (chapter) data the 顺序 progress is shown from; reload() reads it again, e.g. after the
 * city and so the question bank changed.
 */
public final class KnowledgeModelProvider {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final KnowledgeModelProvider INSTANCE = new KnowledgeModelProvider();
    /**
     * Guarded by this object's lock through the synchronized reload and getReloadCount.
     */
    private int reloadCount;

    private KnowledgeModelProvider() {
    }

    public static KnowledgeModelProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void reload() {
        reloadCount++;
        Logger.i("KnowledgeModelProvider", "reload " + reloadCount);
    }

    /** The subject's knowledge points in the installed bank, by id; empty without a bank. */
    public Map<Integer, KnowledgeDetailData> getModels(KemuStyle kemuStyle) {
        // kemuStyle must not be null. The map is keyed by knowledge_id, so a duplicate id keeps
        // only the last row read.
        Map<Integer, KnowledgeDetailData> models = new HashMap<>();
        for (Object[] row : QuestionDBManager.getInstance().queryTitles(
                "SELECT knowledge_id, name, 0 FROM t_knowledge WHERE kemu = ?", new String[]{String.valueOf(kemuStyle.getValue())})) {
            // Each row runs one more query for its description, so a subject with N points costs N
            // + 1 queries.
            models.put((Integer) row[0], new KnowledgeDetailData((Integer) row[0], (String) row[1],
                    QuestionDBManager.getInstance().queryText("SELECT description FROM t_knowledge WHERE knowledge_id = ?",
                            new String[]{String.valueOf(row[0])})));
        }
        return models;
    }

    public synchronized int getReloadCount() {
        return reloadCount;
    }

    /** The current subject's knowledge points in the bank. */
    public synchronized List<PracticeTag> getTagList() {
        List<PracticeTag> tags = new ArrayList<>();
        // The subject is read from KemuStyleManager at call time, and ORDER BY knowledge_id
        // returns the tags in ascending id order, unlike getModels' HashMap.
        for (Object[] row : QuestionDBManager.getInstance().queryTitles("SELECT knowledge_id, name, kemu FROM t_knowledge WHERE kemu = ? ORDER BY knowledge_id",
                new String[]{String.valueOf(KemuStyleManager.getInstance().getKemuStyle().getValue())})) {
            tags.add(new PracticeTag((Integer) row[0], (String) row[1]));
        }
        return tags;
    }
}
