/*
 * Runs a two-slot school comparison screen. The user fills the slots by tapping rows in a one-page
 * list fetched from the footprint endpoint, or by picking a school in an external picker whose
 * result comes back through onActivityResult. The selectedItems array is the shared state. Every
 * path that changes it (list taps, picker results, cancel buttons, removals returned by the detail
 * screen, and the preselection restored during a fetch) ends in refreshSlots. That method redraws
 * one header slot, updates the compare button and refreshes the list adapter. resetSlot and
 * fillSlot use items, so initHeaderView must have run before onInflated resets the slots.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import listadapter.ContentAdapter
import schoollist.SchoolAdapter
import api.CourseApi
import app.booking.EventStatistics
import app.page.AsyncListPage
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListFootprintNoDataView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkHeaderItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkHeaderView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkListTitleView
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import city.CityManager
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.data.SchoolData
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool

class SchoolPkFragment : AsyncListPage<BaseListModel>() {
    /**
     * Optional school passed in through the fragment arguments. During a fetch, restoreSelection
     * puts the matching list row into slot 0.
     */
    private var jiaxiaoDetail: JiaXiaoDetail? = null
    private lateinit var tvPk: TextView

    /**
     * Index 0 and 1 are the two comparison slots and line up with the entries of items. A null
     * entry means the slot is empty.
     */
    private val selectedItems = arrayOfNulls<SchoolListItemModel>(2)
    private lateinit var headerView: SchoolPkHeaderView
    private lateinit var listTitleHeaderView: SchoolPkListTitleView
    private lateinit var items: Array<SchoolPkHeaderItemView>
    private lateinit var adapter: SchoolAdapter


    /**
     * Request codes 1 and 2 map to slots 0 and 1 by subtracting one. Code 3 is used when launching
     * the detail screen, so removals made there can come back.
     */
    private val firstRequestCode  = 1

    private val secondRequestCode   = 2

    private val thirdRequestCode    = 3

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without an Intent are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        // For example, a picker result with requestCode 2 targets slot index 1.
        when (requestCode) {
            firstRequestCode,
            secondRequestCode -> handleSchoolResult(requestCode - 1, data)
            thirdRequestCode -> handleRemoveResult(data)
        }
    }

    private fun handleSchoolResult(position: Int, intent: Intent) {
        // The extra is checked for presence before the typed read below.
        if (intent.getParcelableExtra<Parcelable>("extra_school_data") != null) {

            val schoolData = intent.getParcelableExtra<SchoolData>("extra_school_data")
            if (null != schoolData) {
                val schoolId = schoolData.schoolId
                // Duplicate guard: if the picked school already sits in either slot, a toast is
                // shown and nothing changes.
                for (model in selectedItems) {
                    if (model != null && model.jiaxiaoId == schoolId) {
                        MainThreadUtils.toast("已经选择了该驾校！")
                        return
                    }
                }

                // If the picked school is already a row in the list, that row's own item object is
                // marked and reused. This keeps the slot and the list row sharing one object, so
                // their selection states stay in sync. toggleSelectionState fills the first free
                // slot, not position. With slots [null, null] and a pick made for slot 1, the
                // school lands in slot 0.
                if (CollectionUtils.isNotEmpty(adapter.data)) {
                    for (baseModel in adapter.data) {
                        val model = baseModel as SchoolListModel
                        val schoolListItemModel = model.schoolListItemModel
                        if (schoolListItemModel.jiaxiaoId == schoolId) {
                            schoolListItemModel.selectStateModel = SelectStateModel.SELECTED
                            adapter.notifyDataSetChanged()
                            toggleSelectionState(model)
                            return
                        }
                    }
                }

                // Otherwise the school detail is loaded through CourseApi in the background. On
                // success a minimal item is stored at the requested position. A null detail leaves
                // the slot unchanged.
                AsyncTaskRunner.execute(object : ApiCallback<Any?>() {
                    override fun request(): Any? {
                        return loadDetail()
                    }

                    override fun onSuccess(o: Any?) {
                        onDetailLoaded(o as JiaXiaoDetail?)
                    }

                    fun loadDetail(): JiaXiaoDetail? {
                        return CourseApi().loadJiaXiaoDetail(schoolId.toString(), null)
                    }

                    fun onDetailLoaded(detail: JiaXiaoDetail?) {
                        if (null != detail) {
                            // This built item is not part of the adapter data, so no list row
                            // reflects its selected state.
                            selectedItems[position] = buildListItem(detail)
                            refreshSlots(position)
                        }
                    }
                })
            }
        }
    }

    private fun handleRemoveResult(intent: Intent) {
        // The detail screen reports a 1-based slot number. The default of 0 matches neither code,
        // so a missing extra does nothing.
        val pos = intent.getIntExtra(SchoolPkDetailFragment.cancelPositionKey, 0)
        if (pos == firstRequestCode || pos == secondRequestCode) {
            clearSlot(pos - 1)
        }
    }

    /**
     * Copies only the fields the header and the comparison launch read (name, logo, id), plus
     * address and distance.
     */
    private fun buildListItem(detail: JiaXiaoDetail): SchoolListItemModel {
        val model = SchoolListItemModel()
        model.name = detail.name
        model.logo = detail.logo
        model.address = detail.address
        model.distance = detail.distance
        model.jiaxiaoId = detail.jiaxiaoId
        return model
    }

    override fun initHeaderView() {
        // The slot header comes from the layout, while the title view is added as a list header.
        headerView = findViewById(cn.callalin.android.saturn.R.id.header) as SchoolPkHeaderView
        listTitleHeaderView = SchoolPkListTitleView.inflate(listView)
        listView.addHeaderView(listTitleHeaderView)
        items = arrayOf(headerView.getItem1(), headerView.getItem2())
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Pull-to-refresh is off, and needToLoadMore returns false, so the screen shows only the
        // first fetched page.
        contentListView.mode = PullToRefreshBase.Mode.DISABLED
        tvPk = findViewById(R.id.tv_pk) as TextView

        val arguments = getArguments()
        if (arguments != null) {
            // The serialized detail is optional. Without it, no row is preselected.
            if (arguments.getSerializable(SchoolPkActivity.jiaxiaoDetailKey) != null) {
                jiaxiaoDetail = arguments.getSerializable(SchoolPkActivity.jiaxiaoDetailKey) as JiaXiaoDetail
            }
        }

        // Both slots start in the empty look. The selectedItems entries are already null at this
        // point.
        resetSlot(0)
        resetSlot(1)
        setupPkButton()
        setupHeaderActions()
    }

    private fun setupPkButton() {
        tvPk.setOnClickListener{
            if (selectedItems.size < 2) return@setOnClickListener
            val firstSchool = selectedItems[0]
            val secondSchool = selectedItems[1]
            // The click does nothing unless both slots are filled. The launch passes
            // thirdRequestCode so a removal made in the detail screen can return here.
            if (firstSchool != null && secondSchool != null) {
                val host = activity
                if (host != null) {
                    EventStatistics.recordEvent("jiaxiao201605", "驾校对比-开始对比")
                    SchoolPkDetailActivity.launch(
                        firstSchool.jiaxiaoId, firstSchool.name, secondSchool.jiaxiaoId, secondSchool.name, host, thirdRequestCode
                    )
                }
            }
        }
    }

    private fun setupHeaderActions() {
        // Cancel buttons clear slots 0 and 1. Add buttons open the picker with request codes 1 and
        // 2, so the result targets the matching slot.
        headerView.getItem1().getIvCancel().setOnClickListener{clearSlot(0) }
        headerView.getItem2().getIvCancel().setOnClickListener{clearSlot(1) }
        headerView.getItem1().getIvAdd().setOnClickListener{openSchoolPicker(firstRequestCode) }
        headerView.getItem2().getIvAdd().setOnClickListener{openSchoolPicker(secondRequestCode) }
    }

    /**
     * Resets the item's select state before dropping it. When the item is shared with a list row,
     * the row becomes unmarked after the adapter refresh in refreshSlots.
     */
    private fun clearSlot(index: Int) {
        EventStatistics.recordEvent("jiaxiao201605", "驾校对比-删除驾校")
        val item = selectedItems[index]
        item?.selectStateModel = SelectStateModel.NOT_SELECT
        selectedItems[index] = null
        refreshSlots(index)
    }

    private fun openSchoolPicker(requestCode: Int) {
        EventStatistics.recordEvent("jiaxiao201605", "驾校对比-添加驾校")
        // With no context attached, the event is recorded but no picker opens.
        val context = context ?: return
        val cityManager = CityManager.getInstance()
        val cityModel = cityManager.getCurrentCity()
        val params = SelectCityAndDriveSchool.SchoolSelectParams()
        // City switching is disabled, so the picker is fixed to the current city from CityManager.
        val builder = params.setContext(context).setAllowSelectCity(false)
        builder.cityCode(cityModel.cityCode)
            .cityName(cityModel.cityName)
            .province(cityModel.province)
            .selectSchool(true)
            .requestCode(requestCode)
        SelectCityAndDriveSchool.start(params)
    }

    override fun newFetcher(): PageFetcher<BaseListModel> {
        return object : PageFetcher<BaseListModel>() {
            /**
             * Each fetched row is stripped of its marketing icon, activity list, activity count
             * and level-1 labels before display. Each row's selection is then recomputed by
             * restoreSelection. The three caught exception types are logged, and the method
             * returns whatever was assigned to list, which is null when fetchFootprints itself
             * threw.
             */
            override fun fetchHttpData(pageModel: PageModel): List<BaseListModel>? {
                var list: List<BaseListModel>? = null
                val applyHttpApi = ApplyHttpApi()
                try {
                    list = applyHttpApi.fetchFootprints(pageModel.getPage())
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (model in list!!) {
                            val schoolListModel = model as SchoolListModel
                            val schoolListItemModel = schoolListModel.schoolListItemModel
                            schoolListItemModel.isShowMarketingActivityIcon = false
                            if (CollectionUtils.isNotEmpty(schoolListItemModel.marketingActivityList)) {
                                schoolListItemModel.marketingActivityList.clear()
                            }
                            schoolListItemModel.marketingActivityCount = 0
                            if (CollectionUtils.isNotEmpty(schoolListItemModel.level1Labels)) {
                                schoolListItemModel.level1Labels.clear()
                            }

                            restoreSelection(schoolListItemModel)
                        }
                    }
                } catch (e: InternalException) {
                    Logger.d("Exception", e)
                } catch (e: ApiException) {
                    Logger.d("Exception", e)
                } catch (e: HttpException) {
                    Logger.d("Exception", e)
                }
                return list
            }
        }
    }

    /**
     * Marks a row selected only if it matches the argument school, and then places that row in
     * slot 0. Every other row is reset to NOT_SELECT, including rows whose id matches a slot
     * filled through the picker. The header redraw is posted through MainThreadUtils rather than
     * called directly.
     */
    private fun restoreSelection(model: SchoolListItemModel) {
        val detail = jiaxiaoDetail
        if (detail != null && detail.jiaxiaoId == model.jiaxiaoId) {
            model.selectStateModel = SelectStateModel.SELECTED
            selectedItems[0] = model
            MainThreadUtils.post{refreshSlots(0) }
        } else {
            model.selectStateModel = SelectStateModel.NOT_SELECT
        }
    }

    override fun newContentAdapter(): ContentAdapter<BaseListModel> {
        adapter = SchoolAdapter()
        // A tap on a list row records an event and then toggles that row in or out of the slots.
        adapter.setOnSelectListener{
            EventStatistics.recordEvent("jiaxiao201605", "驾校对比-选中足迹驾校")
            toggleSelectionState(it)
        }
        return adapter
    }

    /**
     * Membership uses the array's contains, and removal uses the index found by indexOf. If the
     * item is absent, it goes into the first null slot, and when both slots are full the tap does
     * nothing. For example, with slots [A, null], tapping B gives [A, B], and tapping A then gives
     * [null, B].
     */
    private fun toggleSelectionState(model: BaseListModel) {
        val schoolListModel = model as SchoolListModel
        if (!selectedItems.contains(schoolListModel.schoolListItemModel)) {
            var index = 0
            while (index < selectedItems.size) {
                if (selectedItems[index] == null) {
                    schoolListModel.schoolListItemModel.selectStateModel = SelectStateModel.SELECTED
                    selectedItems[index] = schoolListModel.schoolListItemModel
                    refreshSlots(index)
                    return
                }
                ++index
            }
        } else {
            schoolListModel.schoolListItemModel.selectStateModel = SelectStateModel.NOT_SELECT
            val removedIndex = selectedItems.indexOf(schoolListModel.schoolListItemModel)
            selectedItems[removedIndex] = null
            refreshSlots(removedIndex)
        }
    }

    /**
     * Redraws only the given slot, but the compare button always reflects both slots.
     */
    private fun refreshSlots(index: Int) {
        if (selectedItems[index] == null) {
            resetSlot(index)
        } else {
            fillSlot(index)
        }
        if (selectedItems[0] != null && selectedItems[1] != null) {
            tvPk.setBackgroundResource(R.drawable.bg_gradient_blue)
            tvPk.setText("开始对比")
        } else {
            // Opaque light gray, written as an ARGB literal converted to Int.
            tvPk.setBackgroundColor(0xFFCCCCCC.toInt())
            tvPk.setText("请添加需要对比的驾校")
        }
        // The adapter refresh lets list rows redraw their changed select states.
        adapter.notifyDataSetChanged()
    }

    private fun fillSlot(index: Int) {
        val model = selectedItems[index]
        // A null entry leaves the slot views untouched. Callers route null entries to resetSlot
        // instead.
        if (model != null) {
            val view = items[index]
            view.getIvCancel().setVisibility(View.VISIBLE)
            view.getTvSchoolName().setText(model.name)
            view.getLogo().setVisibility(View.VISIBLE)
            // The default drawable is shown while the logo loads or when it is missing.
            view.getLogo().displayImage(model.logo, R.drawable.jiaxiao__bg_morentu)
            view.getIvAdd().setVisibility(View.GONE)
            view.getShadow().setVisibility(View.VISIBLE)
        }
    }

    private fun resetSlot(index: Int) {
        val view = items[index]
        view.getIvCancel().setVisibility(View.GONE)
        view.getTvSchoolName().setText("添加对比驾校")
        view.getLogo().setVisibility(View.INVISIBLE)
        view.getIvAdd().setVisibility(View.VISIBLE)
        view.getShadow().setVisibility(View.GONE)
    }

    /**
     * Paged mode starts at page 1 with 10 rows per page. Because needToLoadMore is false, only
     * that first page is requested.
     */
    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getInitPage(): Int {
        return 1
    }

    override fun getPageSize(): Int {
        return 10;
    }

    override fun needToLoadMore(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_pk
    }

    /**
     * removeAllViews runs before adding the end view, so repeated fetches do not stack several end
     * views.
     */
    override fun onFetched(pageModel: PageModel, result: MutableList<*>) {
        super.onFetched(pageModel, result)
        bottomView.setVisibility(View.VISIBLE)
        bottomView.removeAllViews()
        val view = ApplyListEndView.newInstance(getContext())
        bottomView.setVisibility(View.VISIBLE)
        bottomView.addView(view)
    }

    /**
     * An empty footprint result shows a dedicated no-data view instead of the list.
     */
    override fun onNoFetchResult() {
        showEmptyView(SchoolListFootprintNoDataView.inflate(context), null)
    }

    override fun getStatName(): String {
        return "驾校对比"
    }
}
