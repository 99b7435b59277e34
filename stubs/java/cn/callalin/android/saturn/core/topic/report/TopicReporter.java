/* Stand-in for the maker community SDK's topic publishing statistics (cn.callalin.android.saturn.core.topic.report). */
package cn.callalin.android.saturn.core.topic.report;

import cn.callalin.android.core.utils.Logger;

public final class TopicReporter {
    private static final TopicReporter INSTANCE = new TopicReporter();
    private final Session session = new Session();

    private TopicReporter() {
    }

    public static TopicReporter getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    /** The current publishing session; each step is written to the log. */
    public static class Session {
        public void record(int step) {
            Logger.i("TopicReporter", "publish step " + step);
        }
    }
}
