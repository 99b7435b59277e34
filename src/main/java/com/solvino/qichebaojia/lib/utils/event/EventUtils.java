/*
 * A static registry of receivers and the event classes each one wants. register replaces any
 * earlier registration of the same receiver, and unregister drops it. send picks the matching
 * receivers under the class lock, then hands the event to all of them in one task posted to the
 * main thread. The list keeps each receiver until unregister removes it.
 */
package com.solvino.qichebaojia.lib.utils.event;

import android.content.Context;

import cn.callalin.android.core.utils.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's event bus: a receiver registers for event classes and gets each event of those
 * classes sent after it, on the main thread.
 */
public final class EventUtils {
    /** Takes the events it registered for. */
    public interface EventReceiver {
        <E extends Event> void handleEvent(E event);
    }

    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private EventUtils() {
    }

    public static synchronized void register(EventReceiver receiver, List<Class<? extends Event>> eventClasses) {
        // Dropping the old entry first keeps a receiver from being listed twice and getting one
        // event twice.
        unregister(receiver);
        // The class list is copied, so later changes to the caller's list do not change what the
        // receiver gets.
        REGISTRATIONS.add(new Registration(receiver, new ArrayList<>(eventClasses)));
    }

    public static synchronized void unregister(EventReceiver receiver) {
        // Walks backwards so that removing an entry does not skip the next one. Receivers are
        // compared by identity.
        for (int i = REGISTRATIONS.size() - 1; i >= 0; i--) {
            if (REGISTRATIONS.get(i).receiver == receiver) {
                REGISTRATIONS.remove(i);
            }
        }
    }

    public static void send(Context context, final Event event) {
        // Receivers are chosen now, under the lock. A receiver that unregisters before the posted
        // task runs still gets this event.
        final List<EventReceiver> receivers = new ArrayList<>();
        synchronized (EventUtils.class) {
            for (Registration registration : REGISTRATIONS) {
                for (Class<? extends Event> eventClass : registration.eventClasses) {
                    // isInstance also matches subclasses, so registering Event.class takes every
                    // event. The break adds a receiver once even when several of its classes
                    // match.
                    if (eventClass.isInstance(event)) {
                        receivers.add(registration.receiver);
                        break;
                    }
                }
            }
        }
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : receivers) {
                    receiver.handleEvent(event);
                }
            }
        });
    }

    private static class Registration {
        final EventReceiver receiver;
        final List<Class<? extends Event>> eventClasses;

        Registration(EventReceiver receiver, List<Class<? extends Event>> eventClasses) {
            this.receiver = receiver;
            this.eventClasses = eventClasses;
        }
    }
}
