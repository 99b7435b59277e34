/*
 * Posts one knowledge reload to the platform executor on the first call. A synchronized flag makes
 * every later call return at once.
 */
package com.quarador.jiakao.android.utils;

import cn.callalin.android.core.config.CallalinConfig;

import knowledge.KnowledgeModelProvider;

/**
 * Start-up work done off the main thread, once per process: loads the knowledge data the practice progress is
 * read from.
 */
public final class BackgroundInitializer {
    private static boolean initialized;

    private BackgroundInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before posting, so a later call never retries, even if the reload
        // failed.
        initialized = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                KnowledgeModelProvider.getInstance().reload();
            }
        });
    }
}
