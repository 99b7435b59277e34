/*
 * A singleton router holds a static Bus on which list pages register a ScrollCallback; open walks
 * the registered callbacks and scrolls only those whose page the user can see.
 */
package app.home2;

import java.util.ArrayList;
import java.util.List;

import scroll.ScrollCallback;

/**
 * Routes a tap on the home title bar to the home list pages: the page the user sees scrolls back to its top.
 */
public final class ModuleRouter {
    private static final ModuleRouter INSTANCE = new ModuleRouter();
    private static final Bus BUS = new Bus();

    private ModuleRouter() {
    }

    public static ModuleRouter getInstance() {
        return INSTANCE;
    }

    public static Bus getBus() {
        return BUS;
    }

    public void open() {
        // Iterates a copy taken under the Bus lock, so a callback may register or unregister
        // during the scroll without breaking the loop.
        for (ScrollCallback callback : BUS.snapshot()) {
            if (callback.isUserVisible()) {
                callback.scrollToTop();
            }
        }
    }

    /** The list pages registered while they are alive. */
    public static final class Bus {
        private final List<ScrollCallback> callbacks = new ArrayList<>();

        public synchronized void register(ScrollCallback callback) {
            // A callback already held, compared by equals, is not added twice, so it scrolls only
            // once per open.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public synchronized void unregister(ScrollCallback callback) {
            callbacks.remove(callback);
        }

        synchronized List<ScrollCallback> snapshot() {
            return new ArrayList<>(callbacks);
        }
    }
}
