/*
 * Builds the row views and matching presenters for courseware lists, keyed by a view type that is
 * an ordinal of CoursewareType. A caller first gets a view from createView, then passes that same
 * view and the same type to createPresenter, which casts the view to the class createView made for
 * that type. Because this is a singleton, it also keeps the latest video-list and entry presenters
 * in shared fields, and the courseware fragments unbind them through the release methods in
 * onDestroy.
 */
package app.courseware

import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.main.courseware.model.CoursewareType
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailTablePresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailTitlePresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailVideoListPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailVideoPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDividerPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareItemDividerPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareItemEntryPresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareListTitlePresenter
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareVideoPresenter
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDividerView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareItemDividerView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareItemEntryView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareListTitleView
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareVideoListView

object CoursewarePresenterFactory {
    /**
     * Holds only the most recently created LIST_CONTENT presenter; each new one overwrites it, so
     * releaseVideoListPresenter unbinds that last instance and not earlier ones.
     */
    var videoListPresenter: CoursewareVideoPresenter? = null
    /**
     * Holds only the most recently created ENTRY_ITEM presenter; each creation replaces the
     * previous reference, and releaseEntryPresenter acts on whichever one is stored.
     */
    var entryPresenter: CoursewareItemEntryPresenter? = null

    fun createView(parent: ViewGroup, viewType: Int): BaseView? {
        // viewType is used as an index into CoursewareType.values(), so it must be a valid
        // ordinal: 0 picks the first constant, while a value outside the range throws before the
        // when runs. The else branch only covers enum constants not matched above.
        return when (CoursewareType.values()[viewType]) {
            CoursewareType.COURSEWARE_TYPE_LIST_TITLE -> CoursewareListTitleView(parent.context)
            CoursewareType.COURSEWARE_TYPE_LIST_CONTENT -> CoursewareVideoListView(parent.context)
            CoursewareType.COURSEWARE_TYPE_DIVIDER -> CoursewareDividerView.newInstance(parent.context)
            CoursewareType.COURSEWARE_TYPE_SMALL_DIVIDER -> CoursewareItemDividerView.newInstance(parent.context)
            CoursewareType.COURSEWARE_TYPE_DETAIL_LIST -> CoursewareDetailVideoListView(parent.context)
            CoursewareType.COURSEWARE_TYPE_DETAIL_TABLE -> CoursewareDetailTableView(parent.context)
            CoursewareType.COURSEWARE_TYPE_DETAIL_TITLE -> CoursewareDetailTitleView(parent.context)
            CoursewareType.COURSEWARE_TYPE_DETAIL_VIDEO -> CoursewareDetailVideoListItemView(parent.context)
            CoursewareType.COURSEWARE_TYPE_ENTRY_ITEM -> CoursewareItemEntryView.newInstance(parent.context)
            else -> null
        }
    }

    fun createPresenter(view: BaseView, viewType: Int): BasePresenter2<*, *>? {
        // Each branch casts the view to the class that createView returned for the same viewType;
        // a view created for another type fails here with ClassCastException.
        return when (CoursewareType.values()[viewType]) {
            CoursewareType.COURSEWARE_TYPE_LIST_TITLE -> CoursewareListTitlePresenter(view as CoursewareListTitleView)
            CoursewareType.COURSEWARE_TYPE_LIST_CONTENT -> {
                // Stored in the shared field as well as returned, so that
                // CoursewareSectionFragment can unbind it when it is destroyed.
                videoListPresenter = CoursewareVideoPresenter(view as CoursewareVideoListView)
                videoListPresenter
            }
            CoursewareType.COURSEWARE_TYPE_ENTRY_ITEM -> {
                // Stored in the shared field as well as returned, so that
                // CoursewareProjectFragment can unbind it when it is destroyed.
                entryPresenter = CoursewareItemEntryPresenter(view as CoursewareItemEntryView)
                entryPresenter
            }
            CoursewareType.COURSEWARE_TYPE_DIVIDER -> CoursewareDividerPresenter(view as CoursewareDividerView)
            CoursewareType.COURSEWARE_TYPE_SMALL_DIVIDER -> CoursewareItemDividerPresenter(view as CoursewareItemDividerView)
            CoursewareType.COURSEWARE_TYPE_DETAIL_LIST -> CoursewareDetailVideoListPresenter(view as CoursewareDetailVideoListView)
            CoursewareType.COURSEWARE_TYPE_DETAIL_TABLE -> CoursewareDetailTablePresenter(view as CoursewareDetailTableView)
            CoursewareType.COURSEWARE_TYPE_DETAIL_TITLE -> CoursewareDetailTitlePresenter(view as CoursewareDetailTitleView)
            CoursewareType.COURSEWARE_TYPE_DETAIL_VIDEO -> CoursewareDetailVideoPresenter(view as CoursewareDetailVideoListItemView)
            else -> null
        }
    }

    fun releaseVideoListPresenter() {
        // Skips the call while no LIST_CONTENT presenter has been created; the stored reference is
        // not cleared after unbinding.
        if (videoListPresenter != null) {
            videoListPresenter!!.unbind()
        }
    }

    fun releaseEntryPresenter() {
        // Skips the call while no ENTRY_ITEM presenter has been created; the stored reference is
        // kept after unbinding.
        if (entryPresenter!=null) {
            entryPresenter!!.unbind()
        }
    }
}
