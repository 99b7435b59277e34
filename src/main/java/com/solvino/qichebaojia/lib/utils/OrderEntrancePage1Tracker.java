/*
 * Holds one process-wide stack of entrance pages, each tagged with the int key of the page that
 * pushed it; pushes and pops lock the instance. The First and Object overloads reduce to the int
 * form. The Object overload uses the owner's hashCode as its key, so popping needs that same
 * hashCode.
 */
package com.solvino.qichebaojia.lib.utils;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The first-level entrance of the order flow in progress: a page pushes the entrance it leaves by
 * under its own key and pops it when the user comes back, so orders carry the latest one.
 */
public final class OrderEntrancePage1Tracker {
    private static final OrderEntrancePage1Tracker INSTANCE = new OrderEntrancePage1Tracker();

    /**
     * Newest entry first, since push adds at the head.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();

    private OrderEntrancePage1Tracker() {
    }

    public static OrderEntrancePage1Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void pushPageToStack1(int key, EntrancePage page) {
        stack.push(new Entry(key, page));
    }

    public void pushPageToStack1(int key, EntrancePage.First page) {
        pushPageToStack1(key, page.entrancePage);
    }

    public void pushPageToStack1(Object owner, EntrancePage.First page) {
        // Two owners with equal hash codes share a key, and a pop for one drops the other's
        // entries too.
        pushPageToStack1(owner.hashCode(), page.entrancePage);
    }

    /** Drops every entrance the key pushed. */
    public synchronized void popPageFromStack1(int key) {
        // Removes every match anywhere in the stack, not just the top, so one page's entries go
        // together even when others were pushed after them. A key with no entries leaves the stack
        // unchanged.
        java.util.Iterator<Entry> iterator = stack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().key == key) {
                iterator.remove();
            }
        }
    }


    private static class Entry {
        final int key;
        final EntrancePage page;

        Entry(int key, EntrancePage page) {
            this.key = key;
            this.page = page;
        }
    }
}
