/*
 * Builds cache key strings: a page name for a Fragment, and a key joined from parts.
 */
package cache;

import android.support.v4.app.Fragment;

/** Names for cached page data. */
public final class CacheKeyHelper {
    private CacheKeyHelper() {
    }

    /** The page's name: its statistics name when it has one, else its class name. */
    public static String getPageName(Fragment fragment) {
        if (fragment instanceof app.asynclist.BaseFragment2) {
            // The statistics name is returned as given. The class name is used only for fragments
            // outside BaseFragment2.
            return ((app.asynclist.BaseFragment2) fragment).getStatName();
        }
        return fragment.getClass().getSimpleName();
    }

    /** The parts joined with "_". */
    public static String buildKey(String... parts) {
        // No separator goes before the first part, e.g. ("home", "1") gives home_1. A null part is
        // appended as the text "null".
        StringBuilder key = new StringBuilder();
        for (String part : parts) {
            if (key.length() > 0) {
                key.append('_');
            }
            key.append(part);
        }
        return key.toString();
    }
}
