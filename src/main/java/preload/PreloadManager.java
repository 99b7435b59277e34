/*
 * Reads two remote config values once on a background executor, so they are already loaded when
 * others read them. Completion is recorded in a volatile flag that any thread can check through
 * isPreloaded.
 */
package preload;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;

/**
 * Warms what the home page reads first: the remote config switches, read once off the main thread.
 */
public final class PreloadManager {
    private static volatile boolean preloaded;

    private PreloadManager() {
    }

    public static void init() {
        // The flag is only set after the reads finish, so each init call made before the first
        // task completes queues another task.
        if (preloaded) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The return values are discarded. The calls matter only for loading the config.
                ConfigManager.getInstance().getString("mcbd_tab_selectcar_entrance", "");
                ConfigManager.getInstance().getLong("jiakao_discovery_red_interval", 0);
                preloaded = true;
            }
        });
    }

    public static boolean isPreloaded() {
        return preloaded;
    }
}
