/*
 * Shows the fifth step of the buy-car guide as a list: a header of entrance icons, then the model
 * items the presenter returns for the stored car id and current area. initViews wires the adapter,
 * the click listeners and the presenter's view. initData then starts the request, and the
 * presenter answers through onGetData or one of the error callbacks, which set the load view's
 * status. The last non-empty result is kept in selectedPriceCar, and the calculator, loan and
 * add-to-compare actions read it. Until a result arrives, those three actions do nothing.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.activity.LoginGuideDialog
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.WebPageLauncher

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem
import com.solvino.qichebaojia.lib.app.buycarguide.five.presenter.BuyCarGuideStepFivePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.five.view.IBuyCarGuideStepFiveView
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.widget.loadview.LoadView

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 购车指南 第五步
 */
class BuyCarGuideStepFiveFragment : BaseFragment(), View.OnClickListener, TopEntranceViewBinder.OnEntranceClickListener, IBuyCarGuideStepFiveView {
    /**
     * Backing list shared with the adapter; after a successful load it holds the header item at
     * index 0, followed by the model items.
     */
    private val items = Items()
    private val dataAdapter = MultiTypeAdapter(items)
    /**
     * One instance is reused on every load, so each refresh puts the header back exactly once.
     */
    private val topEntranceItem = TopEntranceItem()
    private val presenter = BuyCarGuideStepFivePresenter()
    private lateinit var rvData: RecyclerView
    private lateinit var tvHelpChoose: TextView
    private lateinit var tvAddToCompare: TextView
    /**
     * Copy of the last non-empty result; it stays null before the first load and is not cleared
     * when a later load comes back empty.
     */
    private var selectedPriceCar: List<ModelItem>? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.mcbd__buy_car_guide_step_five_frag, container, false)
        rvData = rootView.findViewById(R.id.rv_buy_car_guide_step_five)
        tvHelpChoose = rootView.findViewById(R.id.tv_buy_car_guide_step_five_help_choose)
        tvAddToCompare = rootView.findViewById(R.id.tv_buy_car_guide_step_five_add_to_compare)
        // The header binder gets this fragment as its listener, so taps on its icons arrive at the
        // onClick methods below.
        dataAdapter.register(TopEntranceItem::class.java, TopEntranceViewBinder(this))
        dataAdapter.register(ModelItem::class.java, ModelItemViewBinder(this))
        rvData.layoutManager = LinearLayoutManager(rvData.context)
        rvData.adapter = dataAdapter
        tvHelpChoose.setOnClickListener(this)
        tvAddToCompare.setOnClickListener(this)
        // The view must be set before initData runs, so the presenter has a target for its
        // callbacks.
        presenter.setView(this)
        return rootView
    }

    override fun initData() {
        showLoadView()
        // The car id comes from the shared BuyCarGuideModel state and the area code from
        // AreaContext.
        val carIdInFive = BuyCarGuideModel.get().getCarIdInFive()
        presenter.getData(carIdInFive, AreaContext.getInstance().getCurrentAreaCode())
    }

    override fun onClickRedPackage() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车红包")
        WebPageLauncher.open(CallalinConfig.getCurrentActivity(), "http://share.example/activity/red-packet/")
    }

    override fun onClickChange() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-置换买车")
        WebPageLauncher.open(context, "http://share.example/activity/exchange/")
    }

    override fun onClickCalculator() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-购车计算")
        // Only the first car is used. Its price falls back from local dealer to national dealer to
        // the model's own price, skipping any value ≤ 0; for example, local 0 and national 125000
        // gives 125000.
        if (selectedPriceCar?.isNotEmpty() == true) {
            val model = selectedPriceCar!![0].carPriceEntity.model
            var price = selectedPriceCar!![0].carPriceEntity.localDealerPrice
            if (price <= 0) {
                price = selectedPriceCar!![0].carPriceEntity.nationalDealerPrice
            }
            if (price <= 0) {
                price = model.price
            }
            val carInfoModel = CarInfoModel.Builder()
                    .carTypeId(model.id)
                    .carTypeName(model.name)
                    .serialId(model.serialId)
                    .serialName(model.serialName)
                    .year(model.year)
                    .totalPrice(price)
                    .build()
            CalculatorActivity.launch(context, carInfoModel, null, false, null)
        }
    }

    override fun onClickLoan() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击顶部icon-贷款买车")
        // Uses only the first car's serial id and model id, tagged with a fixed entrance page.
        if (selectedPriceCar?.isNotEmpty() == true) {
            val model = selectedPriceCar!![0].carPriceEntity.model
            LoanClueActivity.launch(context, model.serialId, model.id, EntrancePage.Second.WBGCF.entrancePage)
        }
    }

    override fun onClick(v: View?) {
        if (v == tvHelpChoose) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击朋友帮选车")
            LoginGuideDialog.openUrl("http://saturn.nav.example/tag/detail?tagId=244")
        } else if (v == tvAddToCompare) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击加入车库")
            // Cars whose id already exists in the compare store are skipped, and new ones are
            // added while the count is below 20. At the limit the lambda returns early, so cars
            // already added stay and only the "full" toast shows. For example, with 19 stored and
            // two new cars, the first is added and the second triggers the "full" toast.
            CallalinConfig.execute {
                selectedPriceCar?.let {
                    val helper = DuiBiDataOperate.getInstance()
                    for (model in it) {
                        val carId = model.carPriceEntity.model.id
                        // The store looks cars up by Int id, so the model id is converted before
                        // the check.
                        if (helper.exist(carId.toInt())) {
                            continue
                        }
                        if (helper.getCount() < 20) {
                            helper.addCar(model.carPriceEntity.model)
                        } else {
                            ToastUtils.showToast("车库已满，请清理车库后重试")
                            return@execute
                        }
                    }
                    ToastUtils.showToast("加入车库成功")
                }
            }
        }
    }

    /**
     * initData also calls showLoadView, so the loading state is set twice on a refresh.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun onGetData(result: List<ModelItem>?) {
        // A null or empty result only switches the status to NO_DATA; the list and
        // selectedPriceCar keep whatever the previous load left.
        if (CollectionUtils.isEmpty(result)) {
            getLoadView().setStatus(LoadView.Status.NO_DATA)
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA)
            result?.let {
                items.clear()
                items.add(topEntranceItem)
                items.addAll(it)
                // toList makes a separate list, so later changes to the presenter's list do not
                // alter what the click actions read.
                selectedPriceCar = it.toList()
                dataAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The overload that carries an error code shows the generic error state.
     */
    override fun onGetDataNetError(errorCode: Int, msg: String?) {
        getLoadView().setStatus(LoadView.Status.ERROR)
    }

    /**
     * The overload without a code is treated as a missing connection.
     */
    override fun onGetDataNetError(msg: String?) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK)
    }

    /**
     * Page name passed to the statistics layer for this screen.
     */
    override fun getStatName(): String? {
        return "五步购车法第五步页"
    }
}
