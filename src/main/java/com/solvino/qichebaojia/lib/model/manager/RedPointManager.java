/*
 * Singleton that marks a red point as hidden by saving true under "red_point_hidden_" plus the
 * key. For example, key "abc" is stored as "red_point_hidden_abc".
 */
package com.solvino.qichebaojia.lib.model.manager;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/** Remembers which red points the user has seen, by key. */
public final class RedPointManager {
    private static final RedPointManager INSTANCE = new RedPointManager();

    private RedPointManager() {
    }

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public void hide(String key) {
        PreferenceUtils.putBoolean("red_point_hidden_" + key, true);
    }
}
