/*
 * Runs one step of a guided car-buying flow: a list of recommended car models that the user can
 * select, add to, swap and confirm. The presenter loads the rows and reports back through the view
 * callbacks. The fragment keeps the adapter's Items and a parallel recommendModel list in step,
 * with the top entrance row first and the add-car row last until 25 cars are listed. Adding or
 * swapping a car opens the car picker under a request code; onActivityResult then asks the
 * presenter for that car's data, and the append or change callback splices it into both lists.
 * Selected ids live in the shared BuyCarGuideModel, which the confirm button reads for its count
 * and hands to the presenter before advancing the activity.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.activity.NavigationUtils
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.select.car.library.AscSelectCarHelper
import cn.callalin.android.select.car.library.AscSelectCarParam

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem
import com.solvino.qichebaojia.lib.app.buycarguide.three.presenter.BuyCarGuideStepThreePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.three.view.IBuyCarGuideStepThreeView
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity
import com.solvino.qichebaojia.lib.model.entity.RecommendCar
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog
import com.solvino.qichebaojia.lib.widget.loadview.LoadView

import kotlin.jvm.JvmField

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BuyCarGuideStepThreeFragment : BaseFragment(), TopEntranceViewBinder.OnEntranceClickListener, IBuyCarGuideStepThreeView {

    /**
     * Backs the adapter, so every change here must be followed by a matching notify call. Layout
     * is the top entrance row at index 0, then the car rows, then the add-car row while fewer than
     * 25 cars are listed.
     */
    private val items = Items()
    private var dataAdapter: MultiTypeAdapter = MultiTypeAdapter(items)
    private val modelBinder = ModelItemViewBinder(this)
    private val topEntranceItem = TopEntranceItem()
    private val selectCarItem = SelectCarItem()
    private val presenter = BuyCarGuideStepThreePresenter()
    /**
     * Holds the same cars as the car rows in Items, in the same order, so the add limit and the
     * duplicate check can work without filtering Items.
     */
    private val recommendModel = ArrayList<RecommendCar>()

    /**
     * Set when the user asks to change a row, and held until the picker is cancelled or the change
     * request succeeds or fails. It is cleared in those paths so a later result cannot replace a
     * stale row.
     */
    private var modelToChange: RecommendCar? = null

    private lateinit var rvData: RecyclerView
    private lateinit var tvConfirm: TextView

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_three_frag, container, false)
        rvData = view.findViewById(R.id.rv_buy_car_guide_step_three)
        tvConfirm = view.findViewById(R.id.tv_buy_car_guide_step_three_confirm)

        // The binder owns the per-row selection, so the confirm label is refreshed whenever a row
        // is toggled.
        modelBinder.selectListener = object : ModelItemViewBinder.OnSelectModelListener {
            override fun onSelectModel() {
                updateConfirmButton()
            }
        }
        modelBinder.changeListener = object : ModelItemViewBinder.OnChangeModelListener {
            override fun onChange(model: RecommendCar) {
                modelToChange = model
                // Opens the picker limited to the series of the row being changed, so the
                // replacement comes from the same series.
                AscSelectCarHelper.selectCar(this@BuyCarGuideStepThreeFragment, AscSelectCarParam.create().multiSelect(false).showAllBrand(false).showAllSerial(false).showAllYear(false).showAllModel(false).serialId(model.model.serialId), REQUEST_CHANGE_CAR)
            }

        }

        dataAdapter.register(TopEntranceItem::class.java, TopEntranceViewBinder(this))
        dataAdapter.register(RecommendCar::class.java, modelBinder)
        val selectCarItemViewBinder = SelectCarItemViewBinder()
        selectCarItemViewBinder.setListener(object : SelectCarItemViewBinder.OnSelectCarListener {
            override fun onSelectCar() {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepThreeFragment, "点击添加意向车型")
                // Uses the same 25-car cap that removes the add-car row in onGetModelData. For
                // example, with 25 cars listed the tap only shows the toast and the picker is
                // never opened.
                if (recommendModel.size >= 25) {
                    ToastUtils.showToast("温馨提示：列表最多可显示25个车型")
                } else {
                    AscSelectCarHelper.selectCar(this@BuyCarGuideStepThreeFragment, AscSelectCarParam.create().multiSelect(false).showAllBrand(false).showAllSerial(false).showAllYear(false).showAllModel(false), REQUEST_SELECT_CAR)
                }
            }

        })
        dataAdapter.register(SelectCarItem::class.java, selectCarItemViewBinder)

        rvData.layoutManager = LinearLayoutManager(view.context)
        rvData.adapter = dataAdapter

        // Nothing happens unless at least one car id is selected and the host is
        // BuyCarGuideActivity. The selected ids are given to the presenter before next() so they
        // are recorded before the flow moves on.
        tvConfirm.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this, "点击确定意向车型")
            val selectedCarIds = BuyCarGuideModel.get().selectedCarIdInThree
            if (CollectionUtils.isEmpty(selectedCarIds)) {
                ToastUtils.showToast("请至少选中一辆车")
            } else {
                val activity = activity
                if (activity is BuyCarGuideActivity) {
                    presenter.addIntentCars(selectedCarIds)
                    activity.next()
                }
            }
        }
        // Sets the label once at creation, because ids may already be stored in BuyCarGuideModel
        // from earlier in the flow.
        updateConfirmButton()

        // Must be called before any presenter request so that its callbacks reach this fragment.
        presenter.setView(this)
        return view
    }

    override fun initData() {
        // Clears the old rows first so that a reload or retry rebuilds the list from scratch.
        // Otherwise onGetModelData would append a second top row.
        items.clear()
        dataAdapter.notifyDataSetChanged()
        showLoadView()
        // Loads the cars for the series and car ids stored by earlier steps in BuyCarGuideModel.
        presenter.getInitialData(BuyCarGuideModel.get().seriesIdInTwo, BuyCarGuideModel.get().carIdInThree)
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    /**
     * Called when the user retries from the load view after an error, no-network or empty state.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun onClickHelpChoose() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-帮选车")
        NavigationUtils.navigate("http://saturn.nav.example/tag/detail?tagId=244")
    }

    override fun onClickPK() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-车型对比")

        val toBeCmp = ArrayList<String?>()
        // Cars are compared in list order. A row without a model adds a null id, dropped before the launch.
        items.filterIsInstance(RecommendCar::class.java).map {
            val model = (it as? RecommendCar)
            model?.model?.id?.toString()
        }.forEach {
            toBeCmp.add(it)
        }
        toBeCmp.removeAll(listOf(null))

        ConfigurationActivity.launch(context, toBeCmp)
    }

    override fun onClickCalculator() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车计算")
        // Uses the first car in recommendModel. After an append this is the car added most
        // recently, because appended cars go to the front.
        if (CollectionUtils.isNotEmpty(recommendModel)) {
            val model = recommendModel[0].model
            val carInfoModel = CarInfoModel.Builder().carTypeId(model.id)
                    .carTypeName(model.name)
                    .serialId(model.serialId)
                    .serialName(model.serialName)
                    .year(model.year)
                    .totalPrice(model.price)
                    .build()
            CalculatorActivity.launch(context, carInfoModel, null, false, null)
        }
    }

    override fun onClickConfiguration() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-参数概述")
        if (CollectionUtils.isNotEmpty(recommendModel)) {
            val model = recommendModel[0].model
            ConfigurationActivity.launch(context, model.serialId, ConfigurationActivity.TAB_SUMMARY, null)
        }
    }

    /**
     * Shows the selected count in the label. For example, three selected ids give the label
     * followed by "（3）", and zero gives the bare label.
     */
    private fun updateConfirmButton() {
        val size = McbdUtils.size(BuyCarGuideModel.get().selectedCarIdInThree)
        if (size == 0) {
            tvConfirm.text = "确定意向车型"
        } else {
            tvConfirm.text = "确定意向车型（$size）"
        }
    }

    override fun onGetModelData(itemList: MutableList<RecommendCar>?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        // Appends come from the add-car picker, and the initial load comes from initData. Errors
        // on an append only show a toast, so the list already on screen stays.
        if (append) {
            if (itemList != null) {
                for (model in itemList) {
                    // Each added car goes through the binder's select before it is shown, so a
                    // newly added car starts out selected.
                    modelBinder.select(model)
                }
                recommendModel.addAll(0, itemList)

                // Inserted at index 1, just after the top entrance row. For example, [top, A, B,
                // add] becomes [top, C, A, B, add], and recommendModel becomes [C, A, B].
                items.addAll(1, itemList)
                dataAdapter.notifyItemRangeInserted(1, itemList.size)

                if (recommendModel.size >= 25) { // 如果列表车型到25个，去掉选定车型按钮
                    val selectCarPosition = items.indexOf(selectCarItem)
                    if (selectCarPosition >= 0) {
                        items.removeAt(selectCarPosition)
                        dataAdapter.notifyItemRemoved(selectCarPosition)
                    }
                }

                // Scrolls back to the top, where the new car now sits.
                rvData.smoothScrollToPosition(0)
            }
        } else {
            if (CollectionUtils.isEmpty(itemList)) {
                loadView.setStatus(LoadView.Status.NO_DATA)
            } else {
                if (itemList != null) {
                    items.add(topEntranceItem)
                    items.addAll(itemList)
                    recommendModel.clear()
                    recommendModel.addAll(itemList)
                }

                // A first load with 25 or more cars shows no add-car row at all, matching the cap
                // used for appends.
                if (recommendModel.size < 25) {
                    items.add(selectCarItem)
                }

                dataAdapter.notifyDataSetChanged()
                loadView.setStatus(LoadView.Status.HAS_DATA)
            }
        }
    }

    override fun onGetModelDataError(errorCode: Int, msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            ToastUtils.showToast("添加意向车型失败")
        } else {
            loadView.setStatus(LoadView.Status.ERROR)
        }
    }

    override fun onGetModelDataNetError(msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            ToastUtils.showToast("添加意向车型失败")
        } else {
            loadView.setStatus(LoadView.Status.NO_NETWORK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The add flow acts only on RESULT_OK. A cancelled add needs no cleanup, because it sets
        // no state before the picker opens.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CAR) {
            if (AscSelectCarHelper.hasResultExtra(data)) {
                val result = AscSelectCarHelper.parseResult(data)
                val carId = result.carId

                // 过滤已经存在的车型
                var isExist = false
                // Compares the picked id with each listed car's model id. A car already in the
                // list is refused with a toast, so the same id never appears twice.
                for (model in recommendModel) {
                    if (model.model?.id == carId) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    ToastUtils.showToast("列表已有此车，不能重复添加")
                } else {
                    McbdProgressDialog.showProgress(context)
                    // Passing append=true sends the result to the append branch of onGetModelData
                    // or to the toast in the error callbacks.
                    presenter.getModelData(listOf(carId), true)
                }
            }
        } else if (requestCode == REQUEST_CHANGE_CAR) {
            if (resultCode == Activity.RESULT_OK && AscSelectCarHelper.hasResultExtra(data)) {
                val carId = AscSelectCarHelper.parseResult(data).carId
                // 过滤已经存在的车型
                var isExist = false
                for (model in recommendModel) {
                    if (model.model?.id == carId) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    ToastUtils.showToast("列表已有此车，不能重复添加")
                } else {
                    // On success, onGetModelForChangeData completes the swap, using the row saved
                    // in modelToChange.
                    presenter.getModelDataForChange(listOf(carId))
                }
            } else {
                modelToChange = null
            }
        }
    }

    /**
     * Uses only the first car returned. The row is found by equality in both lists, so it is
     * skipped if the row has since left Items.
     */
    override fun onGetModelForChangeData(itemList: MutableList<RecommendCar>?) {
        McbdProgressDialog.dismissProgress()
        val sizeForChangeItem = itemList?.size ?: 0
        if (sizeForChangeItem > 0 && modelToChange != null) {
            val recommendCar = itemList?.get(0)
            val position = items.indexOf(modelToChange)
            if (position >= 0 && recommendCar != null) {
                val indexInRecommendModel = recommendModel.indexOf(modelToChange)
                if (indexInRecommendModel >= 0) {
                    recommendModel[indexInRecommendModel] = recommendCar
                }
                // The old car is unselected before its row is replaced. The stored selection then
                // swaps the old id for the new one, so the confirm count stays the same.
                modelBinder.unSelect(modelToChange!!)

                items.set(position, recommendCar)
                dataAdapter.notifyItemChanged(position)

                BuyCarGuideModel.get().replaceCarIdInThree(modelToChange!!.model?.id, recommendCar.model?.id)
            }
        }

        modelToChange = null
    }

    override fun onGetModelDataForChangeError(errorCode: Int, msg: String?) {
        McbdProgressDialog.dismissProgress()
        ToastUtils.showToast("更换车型失败")
        modelToChange = null
    }

    override fun onGetModelDataForChangeNetError(msg: String?) {
        McbdProgressDialog.dismissProgress()
        ToastUtils.showToast("更换车型失败")
        modelToChange = null
    }

    override fun getStatName(): String {
        return "五步购车法第三步页"
    }

    /**
     * The two codes differ so that onActivityResult can tell an add result (4) from a change
     * result (5).
     */
    companion object {
        @JvmField
        var REQUEST_SELECT_CAR: Int = 4

        val REQUEST_CHANGE_CAR = 5
    }
}
