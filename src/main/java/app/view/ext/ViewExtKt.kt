/*
 * Lets any View inflate a layout by forwarding the same arguments to its own context's inflate2.
 */
package app.view.ext

import android.view.View
import android.view.ViewGroup
import app.view.inflate2

/**
 * 将一个layoutid转换成view对象
 */
fun View.inflate(layoutId: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return context.inflate2(layoutId, root, attachToRoot)
}
