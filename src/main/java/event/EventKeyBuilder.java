/*
 * Prefixes an event key with the current subject's name and a dash; the subject is read anew from
 * KemuStyleManager on every call.
 */
package event;

import style.KemuStyleManager;

/** Event names of the home pages, prefixed with the current subject ("科目四-随机练习"). */
public final class EventKeyBuilder {
    private EventKeyBuilder() {
    }

    public static String build(String key) {
        return KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-" + key;
    }
}
