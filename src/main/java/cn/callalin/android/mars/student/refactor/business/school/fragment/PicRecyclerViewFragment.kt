/*
 * Shows one school's pictures in a paged three-column grid, filtered by category and by upload
 * type. onInflated reads the school id, category, upload flag and title from the arguments before
 * calling super.onInflated. It then binds the header, seeds the type list with a default entry and
 * starts a background load of the server's upload types. When those arrive, the header is bound on
 * the main thread and its selections go through onTypeSelected and handleSelect, which change
 * uploadType and reload. Each page fetch sends the current jiaxiaoId, categoryId and uploadType to
 * CourseApi.fetchPicList, and only the first page's result decides whether the no-data layout is
 * shown.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import app.adapter.school.PicRecyclerAdapter
import app.asynclist.BaseCoursewareFragment
import app.booking.EventStatistics
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel
import cn.callalin.android.mars.student.refactor.business.school.model.UpLoadTypeModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.HeaderPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItemEvent
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.quarador.jiakao.android.R

import api.CourseApi
import listadapter.BaseListAdapter

class PicRecyclerViewFragment : BaseCoursewareFragment<PicRecyclerViewModel>() {
    /**
     * Number of grid columns used by createLayoutManager.
     */
    val spanCount = 3
    /**
     * Stays 0 when there are no arguments; both CourseApi calls send it.
     */
    var jiaxiaoId: Long = 0
    lateinit var noDataLayout: LinearLayout
    lateinit var headerPresenter: HeaderPresenter
    val firstPage = 1
    val defaultPageSize = 20
    /**
     * Starts as fallbackType (1) but is overwritten from arguments, where Bundle.getInt gives 0 if
     * the key is absent.
     */
    var categoryId = fallbackType
    var title: String? = null
    lateinit var headerView: PicRecyclerViewClassifyHeaderView
    /**
     * The code of the selected type, sent as the filter on every page fetch; it starts at typeAll
     * (0), the same code as the default entry.
     */
    var uploadType = typeAll
    private var canUpload = false
    /**
     * Only carries uploadTypes to the header presenter.
     */
    var pageData = PicRecyclerViewModel()
    /**
     * Index 0 is always the default entry from addDefaultType, and server types follow it, because
     * handleSelect indexes this list by the header's position.
     */
    var uploadTypes = ArrayList<UpLoadTypeModel>()


    fun getCanUpload(): Boolean {
        return canUpload
    }
    fun setCanUpload(canUpload: Boolean) {
        this.canUpload = canUpload
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            jiaxiaoId = bundle.getLong(PicRecyclerViewActivity.idKey)
            categoryId = bundle.getInt(PicRecyclerViewActivity.idTypeKey)
            canUpload = bundle.getBoolean(PicRecyclerViewActivity.canReportKey)
            title = bundle.getString(PicRecyclerViewActivity.titleKey)
        }
        // The argument fields are set first, so they are already filled in when super.onInflated
        // runs.
        super.onInflated(contentView, savedInstanceState)
        noDataLayout = findViewById(R.id.ll_no_data) as LinearLayout
        headerView = findViewById(R.id.header_view) as PicRecyclerViewClassifyHeaderView
        headerPresenter = HeaderPresenter(headerView)
        // Runs synchronously before loadUploadTypes starts its background work, which keeps the
        // default entry at index 0.
        addDefaultType()
        disablePullRefresh()
        loadUploadTypes()
        EventStatistics.recordEvent("jiaxiao201605", "页面-图片列表")
    }

    private fun addDefaultType() {
        val uploadTypeModel = UpLoadTypeModel()
        uploadTypeModel.code = 0
        uploadTypeModel.name = "全部"
        uploadTypes.add(uploadTypeModel)
    }

    private fun disablePullRefresh() {
        xRecyclerView.setPullRefreshEnabled(false)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pic_recycler_view
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseListAdapter<PicRecyclerViewModel> {
        return PicRecyclerAdapter(canUpload, title)
    }

    /**
     * Deselect events and a null list are ignored. For position 2, uploadType becomes
     * uploadTypes[2].code, setNoMore(false) turns load-more back on after an earlier filter ran
     * out of pages, and resetAndLoad is then called.
     */
    fun handleSelect(selectViewModel: SelectItemEvent, uploadTypes: List<UpLoadTypeModel>?) {
        if (!selectViewModel.isSelect || uploadTypes == null) {
            return
        }
        uploadType = uploadTypes[selectViewModel.position].code
        xRecyclerView.setNoMore(false)
        resetAndLoad()
    }

    override fun newFetcher(): cn.callalin.android.ui.framework.fetcher.PageFetcher<PicRecyclerViewModel> {
        return object : cn.callalin.android.ui.framework.fetcher.PageFetcher<PicRecyclerViewModel>() {
            /**
             * Any exception is logged and null is returned. On success, a new list holding the
             * fetched items is returned after onPageFetched has seen them.
             */
            override fun fetchHttpData(pageModel: PageModel): List<PicRecyclerViewModel>? {
                val courseApi = CourseApi()
                try {
                    val modes = courseApi.fetchPicList(jiaxiaoId, categoryId, uploadType, pageModel.getPage(), pageModel.getPageSize())
                    val result = ArrayList<PicRecyclerViewModel>()
                    onPageFetched(pageModel, modes)
                    result.addAll(modes)
                    return result
                } catch (e: Exception) {
                    Logger.d("默认替换", e.message)
                }

                return null
            }
        }
    }

    private fun onPageFetched(model: PageModel, pic: List<PicRecyclerViewModel>?) {
        // Only the first page decides whether the empty view is shown
        if (model.getPage() == getInitPage()) {
            // The view changes are posted through MainThreadUtils because this is called from
            // inside fetchHttpData.
            MainThreadUtils.post({ updateEmptyState(pic) })
        }
    }

    private fun loadUploadTypes() {
        // The network call runs through CallalinConfig.execute. If it throws, the error is only
        // logged, and the header is never bound and gets no selection listener.
        CallalinConfig.execute({
            try {
                val uploadTypeList = CourseApi().fetchUploadTypes(jiaxiaoId, categoryId)
                if (uploadTypeList != null) {
                    // A null result leaves just the default entry, and the header is still bound
                    // with it.
                    uploadTypes.addAll(uploadTypeList)
                }
                pageData.upLoadTypeList = uploadTypes
                MainThreadUtils.post({
                    headerPresenter.bindData(pageData)
                    headerPresenter.setOnItemSelectListener(object : OnItemSelectListener {
                        override fun onItemSelected(selectModel: SelectItemEvent) {
                            onTypeSelected(selectModel)
                        }
                    })
                })
            } catch (e: Exception) {
                Logger.i("默认替换", e.message)
            }
        })
    }

    private fun onTypeSelected(selectModel: SelectItemEvent) {
        if (selectModel.isSelect) {
            // dataList is cleared only for select events, before handleSelect reloads.
            dataList.clear()
        }
        handleSelect(selectModel, uploadTypes)
        val itemIndex = selectModel.position
        // The header position, not the type code, is compared with the type constants: position 1
        // matches typeSchool, 2 typeCoach, 3 typeStudent, and 0 typeAll. Any other position
        // records no event.
        if (itemIndex == typeAll) {
            EventStatistics.recordEvent("jiaxiao201605", "全部图片-图片列表页")
        } else if (itemIndex == typeSchool) {
            EventStatistics.recordEvent("jiaxiao201605", "驾校上传-图片列表页")
        } else if (itemIndex == typeStudent) {
            EventStatistics.recordEvent("jiaxiao201605", "学员上传-图片列表页")
        } else if (itemIndex == typeCoach) {
            EventStatistics.recordEvent("jiaxiao201605", "教练上传-图片列表页")
        }
    }

    override fun onNoFetchResult() {

    }

    override fun onPrepareLoading() {

    }

    /**
     * A null or empty first page shows the no-data layout and hides the footer. A non-empty page
     * hides the layout and restores the footer only if the layout was showing, so otherwise
     * nothing changes.
     */
    private fun updateEmptyState(pic: List<PicRecyclerViewModel>?) {
        if (CollectionUtils.isEmpty(pic)) {
            noDataLayout.visibility = View.VISIBLE
            val footView = xRecyclerView.getFootView()
            footView.visibility = View.GONE
        } else if (noDataLayout.visibility == View.VISIBLE) {
            noDataLayout.visibility = View.GONE
            val footView = xRecyclerView.getFootView()
            footView.visibility = View.VISIBLE
        }
    }

    override fun getInitPage(): Int {
        return firstPage
    }

    override fun getPageSize(): Int {
        return defaultPageSize
    }

    override fun getStatName(): String {
        return "图片列表"
    }

    companion object {
        val typeAll = 0
        var fallbackType = 1
            private set
        var secondType = 2
            private set
        var thirdType = 3
            private set
        var typeSchool = 1
            private set
        var typeCoach = 2
            private set
        var typeStudent = 3
            private set

        /**
         * The bundle becomes the arguments, so it must carry the PicRecyclerViewActivity keys that
         * onInflated reads.
         */
        fun newInstance(bundle: Bundle): PicRecyclerViewFragment {
            val webViewFragment = PicRecyclerViewFragment()
            webViewFragment.arguments = bundle
            return webViewFragment
        }
    }
}
