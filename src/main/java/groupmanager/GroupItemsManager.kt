/*
 * Shows and hides a group's child items in a list adapter that has one header row ahead of its
 * data. It inserts them directly after the group model or removes them, then notifies the adapter
 * of the changed range.
 */
package groupmanager

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.practice.voice_practice.model.BaseRecyclerGroupModel
import grouplistener.GroupItemListener
import listadapter.BaseListAdapter

class GroupItemsManager<G : BaseRecyclerGroupModel, M : BaseModel>(val groupModel: G,
                                                                   val adapter: BaseListAdapter<M>?,
                                                                   val items: List<M>?) : GroupItemListener {
    /** 列表位置相对数据位置的偏移（一个头部） */
    val headerOffset = 1

    override fun insertItems() {
        if (adapter == null || items == null || items.isEmpty()) {
            return
        }
        val index = indexOfGroupModel(adapter)
        if (index == -1) {
            return
        }
        // Items go right after the group, and the notified position adds the header; e.g. a group
        // at data index 3 with two items notifies positions 5 and 6.
        adapter.data.addAll(index + 1, items)
        adapter.notifyItemRangeInserted(index + 1 + headerOffset, items.size)
    }

    override fun removeItems() {
        if (adapter == null || items == null || items.isEmpty()) {
            return
        }

        val oldItemCount = adapter.data.size
        if (oldItemCount < items.size) {
            return
        }
        val index = indexOfGroupModel(adapter)
        if (index == -1) {
            return
        }
        // removeAll drops every element equal to one of the items, and the notified range assumes
        // they sat directly after the group.
        if (adapter.data.removeAll(items)) {
            adapter.notifyItemRangeRemoved(index + 1 + headerOffset, items.size)
        }
    }

    /**
     * Matching uses equals, so the first equal model counts.
     */
    private fun indexOfGroupModel(adapter: BaseListAdapter<M>): Int {
        val data = adapter.data
        var index = 0
        for (item in data) {
            if (groupModel == item) {
                return index
            }
            index++
        }
        return -1
    }
}
