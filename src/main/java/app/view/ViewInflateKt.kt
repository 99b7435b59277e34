/*
 * Inflates a layout resource with this context's LayoutInflater; by default no parent is given and
 * nothing is attached.
 */
package app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 把一个layout转化为view对象
 */
fun Context.inflate2(layoutId: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(layoutId, root, attachToRoot)
}
