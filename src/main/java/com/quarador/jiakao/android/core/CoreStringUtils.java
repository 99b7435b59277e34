/*
 * Shortens page texts to a character limit for display.
 */
package com.quarador.jiakao.android.core;

/** Text helpers of the app's pages. */
public final class CoreStringUtils {
    private CoreStringUtils() {
    }

    /** The text cut to at most max characters, with "…" when it was longer; null gives "". */
    public static String limitLength(String text, int max) {
        if (text == null) {
            return "";
        }
        // Length is counted in UTF-16 units, so a surrogate pair can be split at the cut. For
        // example, "abcdef" with max 4 gives "abcd…". A negative max makes substring throw.
        return text.length() <= max ? text : text.substring(0, max) + "…";
    }
}
