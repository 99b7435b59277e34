/*
 * Base list adapter that keeps one optional item-click listener for subclasses to call; setting it
 * again replaces the earlier one.
 */
package cn.callalin.android.mars.student.ui.base

import listadapter.BaseListAdapter
import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class BaseItemClickHolder<M : BaseModel> : BaseListAdapter<M>() {

    protected var itemClickListener: ItemClickListener<M>? = null

    fun setOnItemClickListener(onItemClickListener: ItemClickListener<M>) {
        this.itemClickListener = onItemClickListener
    }
}
