/*
 * Keeps one process-wide set of the actions already reported. doAction sends a JifenEvent through
 * JifenManager only the first time it sees each action, and clearActionFlag empties the set so
 * every action can be reported again. Both methods lock the single instance, so the check and the
 * send happen as one step.
 */
package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;

import java.util.EnumSet;
import java.util.Set;

/** Reports the user's points tasks to the points service, each task once until the flags are cleared on sign-out. */
public final class JifenTaskUtils {
    /** The points tasks the module reports, with the event names the points service knows. */
    public enum Action {
        Taste("mcbd_taste");

        /**
         * The name put on the JifenEvent that is sent for this action.
         */
        final String eventName;

        Action(String eventName) {
            this.eventName = eventName;
        }
    }

    private static final JifenTaskUtils INSTANCE = new JifenTaskUtils();

    /**
     * The actions reported since the last clear; an EnumSet holds one flag per Action.
     */
    private final Set<Action> done = EnumSet.noneOf(Action.class);

    private JifenTaskUtils() {
    }

    public static JifenTaskUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void doAction(Action action) {
        // add returns false for an action already in the set, so a repeated call sends nothing.
        if (done.add(action)) {
            JifenEvent event = new JifenEvent();
            event.setEventName(action.eventName);
            JifenManager.getInstance().addEvent(event);
        }
    }

    public synchronized void clearActionFlag() {
        done.clear();
    }
}
