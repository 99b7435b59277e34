/*
 * Adds forEach to the three Android sparse array types, walking indexes in ascending key order and
 * passing each key and value to the action; an empty array runs no iterations.
 */
package app.util.sparse

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

/**
 * SparseArrays的扩展方法
 */

inline fun <E> SparseArray<E>.forEach(action: (key: Int, value: E) -> Unit) {
    val size = this.size()
    for (i in 0..size - 1) {
        // The size taken before the loop is rechecked before every call, so adding or removing
        // entries inside the action throws, while replacing a value under an existing key does
        // not.
        if (size != this.size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}

inline fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
    val size = this.size()
    for (i in 0..size - 1) {
        if (size != this.size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}

inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
    val size = this.size()
    for (i in 0..size - 1) {
        if (size != this.size()) {
            throw ConcurrentModificationException()
        }
        action(keyAt(i), valueAt(i))
    }
}
