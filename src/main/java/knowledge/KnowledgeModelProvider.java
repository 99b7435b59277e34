package knowledge;

import cn.callalin.android.core.utils.Logger;

/**
 * Holds the knowledge (chapter) data the 顺序 progress is shown from; reload() reads it again, e.g. after the
 * city and so the question bank changed.
 */
public final class KnowledgeModelProvider {
    private static final KnowledgeModelProvider INSTANCE = new KnowledgeModelProvider();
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

    public synchronized int getReloadCount() {
        return reloadCount;
    }
}
