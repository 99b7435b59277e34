/*
 * Shows priced car models for the fourth step of a guided car purchase, lets the user add more
 * models and ask dealers for quotes, and then moves the host activity on. initViews wires three
 * row binders and the confirm button and attaches the presenter. initData merges model ids from
 * earlier steps and asks the presenter for prices, and the presenter answers through
 * onGetModelPrice or one of two error callbacks. An append flag in those callbacks separates a
 * full load from a single added car. items mirrors recommendModel: the top entrance row, then the
 * same cars, then the add-car row while fewer than 25 cars are listed.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.activity.ActivityHelper
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.select.car.library.AscSelectCarHelper
import cn.callalin.android.select.car.library.AscSelectCarParam

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.InquiryPriceDialog
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem
import com.solvino.qichebaojia.lib.app.buycarguide.three.SelectCarItemViewBinder
import com.solvino.qichebaojia.lib.app.buycarguide.four.presenter.BuyCarGuideStepFourPresenter
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog
import com.solvino.qichebaojia.lib.widget.loadview.LoadView

import io.reactivex.Observable

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 五步购车第四步
 *
 */
class BuyCarGuideStepFourFragment : BaseFragment(),
    TopEntranceViewBinder.OnEntranceClickListener,
    IBuyCarGuideStepFourView  {

    /**
     * Both views are lateinit, so they are bound in initViews; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvData: RecyclerView
    private lateinit var tvConfirm: TextView

    /**
     * The adapter wraps this same list instance, so each change to items must be followed by a
     * notify call for the screen to update.
     */
    private val items = Items()
    private val dataAdapter = MultiTypeAdapter(items)
    /**
     * Kept as a field so onGetModelPrice can mark newly added cars as selected through select().
     */
    private val modelBinder = ModelItemViewBinder(this)
    /**
     * Single shared instances, so indexOf(selectCarItem) can later find and remove the add-car
     * row.
     */
    private val topEntranceItem = TopEntranceItem()
    private val selectCarItem = SelectCarItem()

    private val presenter = BuyCarGuideStepFourPresenter()

    /**
     * Cars whose prices have been loaded, in display order; the add-car listener and
     * onGetModelPrice keep it at 25 entries or fewer.
     */
    private val recommendModel: MutableList<CarPriceEntity> = mutableListOf()

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_four_frag, container, false)
        rvData = view.findViewById(R.id.rv_buy_car_guide_step_four)
        tvConfirm = view.findViewById(R.id.tv_buy_car_guide_step_four_confirm)

        dataAdapter.register(TopEntranceItem::class.java, TopEntranceViewBinder(this))
        // Any change of selection refreshes the count shown on the confirm button.
        modelBinder.setSelectModelListener(object : ModelItemViewBinder.OnSelectModelListener {
            override fun onSelectModel() {
                updateConfirmButton()
            }
        })
        modelBinder.setAskPriceListener(object : ModelItemViewBinder.OnAskPriceListener {
            override fun onAskPrice(car: CarPriceEntity) {
                // Quotes one car; with no dealer, the safe call yields null and toString turns it
                // into the string "null".
                InquiryPriceDialog(
                    listOf(car),
                    listOf(car.dealer?.id.toString()),
                    EntrancePage.Second.WBGCF,
                    null
                ).show(childFragmentManager, "inquiry_price")
            }
        })
        dataAdapter.register(CarPriceEntity::class.java, modelBinder)
        val selectCarItemViewBinder = SelectCarItemViewBinder()
        selectCarItemViewBinder.setListener(object : SelectCarItemViewBinder.OnSelectCarListener {
            override fun onSelectCar() {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepFourFragment, "点击添加意向车型")
                // At 25 listed cars only a toast is shown; otherwise the picker opens with series,
                // price, brand, level and energy views hidden, and its answer comes back in
                // onActivityResult under REQUEST_SELECT_CAR.
                if (recommendModel.size >= 25) {
                    ToastUtils.showToast("温馨提示：列表最多可显示25个车型")
                } else {
                    AscSelectCarHelper.launch(
                        this@BuyCarGuideStepFourFragment,
                        AscSelectCarParam.builder()
                            .showSeries(false)
                            .showPrice(false)
                            .showBrand(false)
                            .showLevel(false)
                            .showEnergy(false),
                        REQUEST_SELECT_CAR
                    )
                }
            }
        })
        dataAdapter.register(SelectCarItem::class.java, selectCarItemViewBinder)
        rvData.layoutManager = LinearLayoutManager(view.context)
        rvData.adapter = dataAdapter

        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepFourFragment, "点击锁定最低报价")
                // The selected ids live in the shared BuyCarGuideModel, not in this fragment.
                val select = BuyCarGuideModel.get().selectedCarIdInFour
                if (CollectionUtils.isEmpty(select)) {
                    ToastUtils.showToast("请至少选中一个车型")
                } else {
                    // Keeps list order, not selection order: with cars 1, 2, 3 listed and
                    // selection [3, 1], df is cars 1 and 3, and dealerIdList holds their dealer
                    // ids in that same order.
                    val df = recommendModel.filter { select.contains(it.model.id) }
                    val dealerIdList = df.map {
                        it.dealer?.id.toString()
                    }
                    // Saved before the dialog is shown, so the next step can read the choice even
                    // if the dialog is never dismissed.
                    BuyCarGuideModel.get().carIdInFive = select
                    BuyCarGuideModel.get().save()
                    InquiryPriceDialog(df, dealerIdList, EntrancePage.Second.WBGCF,
                        object : DialogInterface.OnDismissListener {
                            override fun onDismiss(p0: DialogInterface?) {
                                // If the fragment is detached or hosted elsewhere, dismissing the
                                // dialog does not advance the flow.
                                val act = this@BuyCarGuideStepFourFragment.activity
                                if (act is BuyCarGuideActivity) {
                                    presenter.addIntentCars(select)
                                    act.next()
                                }
                            }
                        }).show(childFragmentManager, "inquiry_price")
                }
            }
        })
        // Sets the first label from the stored selection before any binder event fires.
        updateConfirmButton()
        // Attached only after the views exist, because the presenter's callbacks touch rvData and
        // loadView.
        presenter.setView(this)
        return view
    }

    override fun onClickPickupCar() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-提车作业")
        ActivityHelper.navigate("http://saturn.nav.example/tag/detail?tagId=299")
    }

    override fun onClickPK() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-车型对比")
        val ids = ArrayList<String>()
        // Only CarPriceEntity rows are taken, so the entrance and add-car rows never reach the
        // comparison screen.
        items.filterIsInstance<CarPriceEntity>().mapTo(ids) { it.model.id.toString() }
        ConfigurationActivity.launch(context, ids)
    }

    /**
     * With an empty list nothing happens; otherwise the first listed car is used.
     */
    override fun onClickCalculator() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车计算")
        if (CollectionUtils.isNotEmpty(recommendModel)) {
            val car = recommendModel[0].model
            // 优先本地经销商价，其次全国经销商价，最后指导价
            var price = recommendModel[0].localDealerPrice
            // Example: local dealer price 0 and national dealer price 150000 gives 150000; if both
            // are 0 or below, the model's own price is used.
            if (price <= 0L) {
                price = recommendModel[0].nationalDealerPrice
            }
            if (price <= 0L) {
                price = car.price
            }
            val carInfo = CarInfoModel.Builder()
                .carTypeId(car.id)
                .carTypeName(car.name)
                .serialId(car.serialId)
                .serialName(car.serialName)
                .year(car.year)
                .totalPrice(price)
                .build()
            CalculatorActivity.launch(
                context,
                carInfo, null , false, null
            )
        }
    }

    /**
     * Uses the first listed car; with an empty list the tap does nothing.
     */
    override fun onClickLoan() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-贷款买车")
        if (CollectionUtils.isNotEmpty(recommendModel)) {
            val car = recommendModel[0].model
            LoanClueActivity.launch(context, car.serialId, car.id, EntrancePage.Second.WBGCF.entrancePage)
        }
    }

    /**
     * Clears the rows first, which the full-load branch of onGetModelPrice depends on, because
     * that branch appends to items without clearing it.
     */
    override fun initData() {
        items.clear()
        dataAdapter.notifyDataSetChanged()
        showLoadView()
        val ids = mutableListOf<Long>()
        val intersection = BuyCarGuideModel.get().selectedCarIdInThree
        // Either stored id list may be null and is then skipped.
        if (intersection != null) {
            ids.addAll(intersection)
        }
        val carIdFour = BuyCarGuideModel.get().carIdInFour
        if (carIdFour != null) {
            ids.addAll(carIdFour)
        }
        // fromIterable has no scheduler, so blockingGet runs on the calling thread. distinct keeps
        // first occurrences: [5, 7] from step three plus [7, 9] gives [5, 7, 9], then take keeps
        // at most 25.
        val carList = Observable.fromIterable(ids)
            .distinct()
            .take(25)
            .toList()
            .blockingGet()
        val areaCode = AreaContext.getInstance().currentAreaCode
        // append false asks for a full rebuild of the list.
        presenter.getModelPrice(carList, areaCode, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result that carries a result extra is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CAR
            && AscSelectCarHelper.hasResultExtra(data)) {
            val carId = AscSelectCarHelper.getResult(data).carId
            // A car already listed is rejected with a toast and no request is sent.
            for (item in recommendModel) {
                if (item.model?.id == carId) {
                    ToastUtils.showToast("列表已有此车，不能重复添加")
                    return
                }
            }
            McbdProgressDialog.showProgress(context)
            val areaCode = AreaContext.getInstance().currentAreaCode
            // append true inserts this one car instead of rebuilding the list.
            presenter.getModelPrice(listOf(carId), areaCode, true)
        }
    }

    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView() = true

    override fun onGetModelPrice(itemList: MutableList<CarPriceEntity>?, append: Boolean) {
        // The progress dialog is dismissed in both branches, including the full load, which never
        // showed one.
        McbdProgressDialog.dismissProgress()
        if (append) {
            if (itemList != null) {
                // Added cars arrive already selected, so the confirm count includes them.
                itemList.forEach {
                    modelBinder.select(it)
                }
                recommendModel.addAll(0, itemList)
                // Index 1 sits just after the top entrance row: entrance, A, B, add becomes
                // entrance, C, A, B, add after adding C.
                items.addAll(1, itemList)
                dataAdapter.notifyItemRangeInserted(1, itemList.size)
                // 数量满了则移除选车的按钮
                if (recommendModel.size >= 25) {
                    val indexOf = items.indexOf(selectCarItem)
                    if (indexOf >= 0) {
                        items.removeAt(indexOf)
                        dataAdapter.notifyItemRemoved(indexOf)
                    }
                }
                // Scrolls to the top so the inserted car is visible.
                rvData.smoothScrollToPosition(0)
            }
        } else {
            // A null or empty result shows the no-data state and adds no rows.
            if (CollectionUtils.isEmpty(itemList)) {
                loadView.setStatus(LoadView.Status.NO_DATA)
            } else {
                if (itemList != null) {
                    items.add(topEntranceItem)
                    items.addAll(itemList)
                    // recommendModel is replaced, not merged, so it matches the rows just added.
                    recommendModel.clear()
                    recommendModel.addAll(itemList)
                }
                if (recommendModel.size < 25) {
                    items.add(selectCarItem)
                }
                dataAdapter.notifyDataSetChanged()
                loadView.setStatus(LoadView.Status.HAS_DATA)
            }
        }
    }

    /**
     * This overload receives an error code and shows the no-network state; a failed single add
     * only shows a toast and leaves the list as it is.
     */
    override fun onGetModelPriceNetError(errorCode: Int, msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            ToastUtils.showToast("添加意向车型失败")
        } else {
            loadView.setStatus(LoadView.Status.NO_NETWORK)
        }
    }

    /**
     * Same as the overload above, except a failed full load shows the generic error state.
     */
    override fun onGetModelPriceNetError(msg: String?, append: Boolean) {
        McbdProgressDialog.dismissProgress()
        if (append) {
            ToastUtils.showToast("添加意向车型失败")
        } else {
            loadView.setStatus(LoadView.Status.ERROR)
        }
    }

    /**
     * Example: three selected ids give the label with "（3）" appended; none gives the bare label.
     */
    private fun updateConfirmButton() {
        val selected = BuyCarGuideModel.get().selectedCarIdInFour
        val selectCount = McbdUtils.size(selected)
        if (selectCount == 0) {
            tvConfirm.text = "锁定最低报价"
        } else {
            tvConfirm.text = "锁定最低报价（$selectCount）"
        }
    }

    override fun getStatName(): String? = "五步购车法第四步页"

    companion object {
        @JvmField
        var REQUEST_SELECT_CAR = 5
    }

}
