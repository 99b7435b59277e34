/*
 * Callback for a tap on a list row, given that row's model.
 */
package cn.callalin.android.mars.student.ui.base

/**
 * Click on one row of a list, handed the row's model.
 */
interface ItemClickListener<M> {
    fun onItemClick(model: M)
}
