/*
 * A duplicate-free listener list for subclasses to notify.
 */
package app.listener

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps listeners of one kind. Notifying walks a snapshot, so a listener may remove itself while
 * being told.
 */
open class ListenerHolder<T> {
    protected var listeners: MutableList<T>? = CopyOnWriteArrayList()

    fun addListener(listener: T) {
        // When listeners is null the comparison is false, so nothing is added. A listener already
        // present is not added twice.
        if (listeners?.contains(listener) == false) {
            listeners?.add(listener)
        }
    }

    fun removeListener(listener: T) {
        listeners?.remove(listener)
    }
}
