/*
 * Runs AdOptionsProvider.prepare behind a synchronized flag, so only the first call in a process
 * does any work.
 */
package com.quarador.jiakao.android.utils;

/**
 * Start-up work that must be done on the main thread before the home page loads its ads, once per process.
 */
public final class StartupInitializer {
    private static boolean initialized;

    private StartupInitializer() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        AdOptionsProvider.prepare();
    }
}
