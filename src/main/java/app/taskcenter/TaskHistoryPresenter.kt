/*
 * Drives a task view that holds two lists: task groups filtered down to the tasks the JifenManager
 * supports, and a paged jifen history. History pages are fetched on CallalinConfig's executor, and
 * the results are applied on the main thread. pageNo and hasMore carry paging state across refresh
 * and load-more. initHistoryList wires the list callbacks and fetches page 1.
 */
package app.taskcenter

import app.widget.SnackbarHelper
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.api.JifenFetchApi
import cn.callalin.android.jifen.lib.data.TaskGroup
import cn.callalin.android.jifen.lib.data.TaskInfo
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskContainerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

class TaskHistoryPresenter(view: TaskContainerView) : BasePresenter2<TaskContainerView, BaseModel>(view) {

    /**
     * The next page to request. It resets to 1 on refresh and advances only after a non-empty
     * page.
     */
    private var pageNo: Int = 1
    /**
     * Whether more pages remain, as computed from the last page; it drives setNoMore.
     */
    private var hasMore: Boolean = true

    override fun bind(model: BaseModel?) {
    }

    fun showTaskGroups(list: List<TaskGroup>?) {
        // A null or empty list leaves the groups already shown.
        if (!CollectionUtils.isEmpty(list)) {
            view.taskAdapter.data.clear()
            view.taskAdapter.data.addAll(filterTaskGroups(list))
            view.taskAdapter.notifyDataSetChanged()
        }
    }

    fun initHistoryList() {
        view.historyListView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadHistory(true)
            }

            override fun onLoadMore() {
                loadHistory(false)
            }
        })
        // Loads the first page right away instead of waiting for a pull to refresh.
        loadHistory(true)
    }

    fun selectTab(index: Int) {
        view.selectTab(index)
    }

    // Keeps only groups that still have tasks known to the jifen manager.
    private fun filterTaskGroups(list: List<TaskGroup>?): List<TaskGroup> {
        val list1 = arrayListOf<TaskGroup>()
        val manager = JifenManager.getInstance()
        val set = manager.supportedTaskNames
        // The null check lets the compiler treat list as non-null below.
        if (CollectionUtils.isEmpty(list) || list == null) {
            return list1
        }
        list.filter { CollectionUtils.isNotEmpty(it.list) }
                .forEach {
                    val list2 = arrayListOf<TaskInfo>()
                    list2.addAll(it.list.filter { set.contains(it.name) })
                    if (CollectionUtils.isNotEmpty(list2)) {
                        // Groups are changed in place, so the caller's objects change too. For
                        // example, tasks A, B, C with only B supported keeps just B. A group with
                        // no supported tasks is dropped.
                        it.list.clear()
                        it.list.addAll(list2)
                        list1.add(it)
                    }
                }
        return list1
    }

    private fun loadHistory(reset: Boolean) {
        if (reset) {
            pageNo = 1
            hasMore = true
        }
        // The fetch runs off the main thread, and every view change is posted back through
        // MainThreadUtils.
        CallalinConfig.execute {
            try {
                val page = JifenFetchApi().getJifenHistory(pageNo)
                // A null or empty page ends the loading state; a refresh also clears the old rows.
                if (page == null || CollectionUtils.isEmpty(page.itemList)) {
                    MainThreadUtils.post {
                        if (reset) {
                            view.historyAdapter.data.clear()
                            view.historyAdapter.notifyDataSetChanged()
                        }
                        view.historyListView.refreshComplete()
                    }
                    return@execute
                }
                // For example, pageNo 2 with page.page 3 gives hasMore true. Fetching page 3 then
                // makes it false.
                hasMore = pageNo < page.page
                pageNo++
                MainThreadUtils.post {
                    if (reset) {
                        // A refresh replaces the adapter's list with the fetched items, while
                        // load-more appends to it.
                        view.historyAdapter.data = page.itemList
                    } else {
                        view.historyAdapter.data.addAll(page.itemList)
                    }
                    view.historyAdapter.notifyDataSetChanged()
                    view.historyListView.refreshComplete()
                    view.historyListView.setNoMore(!hasMore)
                }
            } catch (ignore: Exception) {
                MainThreadUtils.post {
                    // Any exception from the fetch shows a snackbar with a retry action and ends
                    // the loading state.
                    val bar = SnackbarHelper.make(view.historyListView, "加载更多失败")
                    bar.setAction("重试") {
                        // A retry repeats the failed request in the same mode, because pageNo only
                        // advances after a successful fetch.
                        loadHistory(reset)
                    }
                    bar.show()
                    view.historyListView.refreshComplete()
                }
            }
        }
    }
}
