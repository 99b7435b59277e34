/*
 * Runs the second step of a buy-car guide: it shows the user's stored gender, budget and era,
 * loads recommended car series through a presenter, and lets the user tick series or add more from
 * an external car picker. Selection state lives in serialItemViewBinder, while seriesList tracks
 * every series in the list so duplicates can be rejected and a 25-entry cap enforced. Presenter
 * results come back through the IBuyCarGuideStepTwoView callbacks, which rebuild or prepend rows
 * in the MultiTypeAdapter. Confirming flips the ViewSwitcher to a review page, and proceeding
 * saves the selected IDs to BuyCarGuideModel before telling the host activity to advance. initData
 * dereferences the views bound in initViews, so it depends on them having been bound first.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewSwitcher

import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.select.car.library.AscSelectCarParam
import cn.callalin.android.select.car.library.AscSelectCarHelper as AscSelectCarLauncher

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem
import com.solvino.qichebaojia.lib.app.buycarguide.two.presenter.BuyCarGuideStepTwoPresenter
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.PreferenceUtils
import com.solvino.qichebaojia.lib.widget.loadview.LoadView
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 买车向导第二步页面
 */
class BuyCarGuideStepTwoFragment : BaseFragment(), View.OnClickListener, SelectCarItemViewBinder.OnSelectSerialListener, SerialItemViewBinder.OnSelectSerialListener, IBuyCarGuideStepTwoView {
    /**
     * Holds which series are ticked; getSelectedSeries on this binder feeds both the review page
     * and the saved ID list.
     */
    private val serialItemViewBinder = SerialItemViewBinder(this)
    private val selectCarBinder = SelectCarItemViewBinder()
    /**
     * One shared instance so the trailing add-a-car row can be located with indexOf and removed
     * once the cap is reached.
     */
    private val selectCarItem = SelectCarItem()

    private var tvGender: TextView? = null
    private var tvBudget: TextView? = null
    private var tvEra: TextView? = null

    private var tvModify: TextView? = null
    private var loadViewData: LoadView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: MultiTypeAdapter? = null
    private var tvConfirm: TextView? = null

    private var ivTip: ImageView? = null

    private var tvResultCount: TextView? = null
    private var tvReselect: TextView? = null
    private var tvNext: TextView? = null
    private var lvResult: ListView? = null
    private var resultAdapter: ResultAdapter? = null
    private var switcher: ViewSwitcher? = null

    private var seriesDataPresenter = BuyCarGuideStepTwoPresenter()
    /**
     * Series currently listed: replaced by each recommendation load and prepended by picker
     * additions; used for duplicate checks and the 25-entry cap.
     */
    private val seriesList = ArrayList<DnaResultItem>()

    /**
     * Posted 5000 ms after the tip appears; it is cancelled in hideTipPop and onDestroy so it
     * cannot run after the fragment is destroyed.
     */
    private val hideTipTask = object : Runnable {
        override fun run() {
            hideTipPop()
        }
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_two_frag, container, false)
        switcher = view.findViewById(R.id.switcher_buy_car_guiode_step_two)
        tvGender = view.findViewById(R.id.tv_buy_car_guide_step_two_gender)
        tvBudget = view.findViewById(R.id.tv_buy_car_guide_step_two_budget)
        tvEra = view.findViewById(R.id.tv_buy_car_guide_step_two_era)
        tvModify = view.findViewById(R.id.tv_buy_car_guide_step_two_modify)

        loadViewData = view.findViewById(R.id.load_buy_car_guide_step_two)
        rvData = view.findViewById(R.id.rv_buy_car_guide_step_two_data)
        tvConfirm = view.findViewById(R.id.tv_buy_car_guide_step_two_confirm)
        tvResultCount = view.findViewById(R.id.tv_buy_car_guide_step_two_result_count)
        tvReselect = view.findViewById(R.id.tv_buy_car_guide_step_two_result_reselect)
        tvNext = view.findViewById(R.id.tv_buy_car_guide_step_two_result_next)
        lvResult = view.findViewById(R.id.lv_buy_car_guide_step_two_result)
        ivTip = view.findViewById(R.id.iv_buy_car_guide_step_two_tip)

        // Retrying reruns the whole initData flow, which also clears any selection.
        loadViewData!!.setOnRefreshListener(object : RefreshableView.OnRefreshListener {
            override fun onRefresh() {
                loadViewData!!.status = LoadView.Status.ON_LOADING
                initData()
            }
        })

        val context = rvData!!.context
        rvData!!.layoutManager = LinearLayoutManager(context)
        dataAdapter = MultiTypeAdapter()
        // Three row kinds: the count header, series rows and the trailing add-a-car row.
        dataAdapter!!.register(RecommendHeaderItem::class.java, RecommendHeaderItemViewBinder())
        dataAdapter!!.register(DnaResultItem::class.java, serialItemViewBinder)
        dataAdapter!!.register(SelectCarItem::class.java, selectCarBinder)
        rvData!!.adapter = dataAdapter

        resultAdapter = ResultAdapter(view.context, null)
        lvResult!!.adapter = resultAdapter
        // Tapping a series on the review page opens its detail screen.
        lvResult!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepTwoFragment, "结果确认-点击车系")
                val context = lvResult!!.context
                val item = resultAdapter!!.getItem(position) as DnaResultItem
                SerialDetailActivity.launch(context, item.serial, -1)
            }
        }

        // Any scroll state change dismisses the first-run tip.
        rvData!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                hideTipPop()
            }
        })

        seriesDataPresenter.setView(this)

        serialItemViewBinder.listener = this
        selectCarBinder.setListener(this)

        tvConfirm!!.setOnClickListener(this)
        tvResultCount!!.setOnClickListener(this)
        tvReselect!!.setOnClickListener(this)
        tvNext!!.setOnClickListener(this)
        tvModify!!.setOnClickListener(this)
        return view
    }

    /**
     * Refreshes the header labels from the stored preferences, resets selection and the confirm
     * label, returns to the list page, then shows loading until a presenter callback sets the
     * final state.
     */
    override fun initData() {
        val userDnaInfoPrefs = UserDnaInfoPrefs.from()
        // Only the value "1" gives 男车主; any other value, including null, gives 女车主.
        tvGender!!.text = if ("1" == userDnaInfoPrefs.gender) "男车主" else "女车主"
        tvBudget!!.text = userDnaInfoPrefs.priceRangeText
        tvEra!!.text = userDnaInfoPrefs.eraText


        serialItemViewBinder.clearState()
        tvConfirm!!.text = "确定意向车型"
        switcher!!.displayedChild = 0

        loadViewData!!.status = LoadView.Status.ON_LOADING
        seriesDataPresenter.loadRecommendSeries()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result for this request code that actually carries a picker result.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_SERIAL && AscSelectCarLauncher.hasResultExtra(data)) {
            val result = AscSelectCarLauncher.parseResult(data)
            val serialId = result.serialId
            // Series IDs are compared against seriesList; a match shows a toast and returns
            // without any request.
            for (dnaResultItem in seriesList) {
                if (dnaResultItem.serial.id == serialId) {
                    ToastUtils.showToast("列表已有此车，不能重复添加")
                    return
                }
            }
            // A single-ID fetch whose result arrives in onGetSeriesData.
            seriesDataPresenter.getSeriesData(listOf(serialId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadUtils.removeCallbacks(hideTipTask)
    }

    /**
     * Dispatches on view identity; the modify and next branches only navigate when the host is
     * BuyCarGuideActivity.
     */
    override fun onClick(v: View?) {
        if (v === tvModify) {
            val activity = activity
            if (activity != null) {
                UserBehaviorStatisticsUtils.onEvent(this, "点击顶部标签栏-修改")
                if (activity is BuyCarGuideActivity) {
                    activity.gotoPage(0)
                }
            }
        } else if (v === tvConfirm) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击确定意向车型")
            val seriesEntityList = serialItemViewBinder.getSelectedSeries()
            // At least one series must be ticked; with 3 ticked, the review page reads
            // "确定将以下3款车添加为意向车型吗？".
            if (CollectionUtils.isEmpty(seriesEntityList)) {
                ToastUtils.showToast("请至少选中一辆车")
            } else {
                switcher!!.displayedChild = 1
                tvResultCount!!.text = "确定将以下" + CollectionUtils.size(seriesEntityList) + "款车添加为意向车型吗？"
                resultAdapter!!.replaceAll(seriesEntityList)
            }
        } else if (v === tvReselect) {
            UserBehaviorStatisticsUtils.onEvent(this, "结果确认-点击返回重选")
            switcher!!.displayedChild = 0
        } else if (v === tvNext) {
            UserBehaviorStatisticsUtils.onEvent(this, "结果确认-点击确认")
            // IDs come from the current selection; they are stored and saved to the model before
            // the host type is checked, so the save happens even when navigation does not.
            val serialIdList = serialItemViewBinder.getSelectedSeries().map { it.serial.id }


            BuyCarGuideModel.get().setSeriesIdInTwo(serialIdList)
            BuyCarGuideModel.get().save()

            val activity = activity
            if (activity is BuyCarGuideActivity) {
                seriesDataPresenter.addIntentCars(serialIdList)

                activity.next()
            }
        }
    }

    /**
     * Both select and unselect rewrite the label from the binder's current list: 2 ticked gives
     * "确定意向车型（2）", none gives the plain label.
     */
    override fun onSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>) {
        if (CollectionUtils.isNotEmpty(serialList)) {
            tvConfirm!!.text = "确定意向车型（" + CollectionUtils.size(serialList) + "）"
        } else {
            tvConfirm!!.text = "确定意向车型"
        }
    }

    override fun onUnSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>) {
        if (CollectionUtils.isNotEmpty(serialList)) {
            tvConfirm!!.text = "确定意向车型（" + CollectionUtils.size(serialList) + "）"
        } else {
            tvConfirm!!.text = "确定意向车型"
        }
    }

    override fun onSelectSerial() {
        UserBehaviorStatisticsUtils.onEvent(this, "点击添加意向车型")
        // The picker is limited to series choice, with the unlimited, history, hot-brand and model
        // levels hidden; its result is handled in onActivityResult.
        val selectCarParam = AscSelectCarParam.create()
                .showUnlimited(false)
                .showHistory(false)
                .showHotBrand(false)
                .showModel(false)
        AscSelectCarLauncher.launch(this, selectCarParam, REQUEST_SELECT_SERIAL)
    }

    /**
     * A network failure and other errors map to different load-view states.
     */
    override fun onGetRecommendSerialsNetError(msg: String?) {
        loadViewData!!.status = LoadView.Status.NO_NETWORK
    }

    override fun onGetRecommendSerialsError(errorCode: Int, msg: String?) {
        loadViewData!!.status = LoadView.Status.ERROR
    }

    /**
     * A null list is ignored; otherwise each new series is ticked and inserted at index 0, ahead
     * of the header row, in both seriesList and the adapter.
     */
    override fun onGetSeriesData(itemList: List<DnaResultItem>?) {
        if (itemList == null) {
            return
        }
        // The cast relies on the adapter's items having been set as an Items list in
        // onGetRecommendSerials.
        val items = dataAdapter!!.items as Items
        seriesList.addAll(0, itemList)
        for (item in itemList) {
            serialItemViewBinder.select(item)
        }
        items.addAll(0, itemList)
        dataAdapter!!.notifyItemRangeInserted(0, itemList.size)

        // Once 25 or more series are listed, the add row is dropped. For example, 24 listed plus 1
        // added gives 25, so the picker can no longer be opened from the list.
        if (seriesList.size >= 25) {
            val position = items.indexOf(selectCarItem)
            items.remove(selectCarItem)
            dataAdapter!!.notifyItemRemoved(position)
        }
        rvData!!.smoothScrollToPosition(0)
    }

    override fun onGetSeriesDataFailed(errorCode: Int, msg: String?) {
        ToastUtils.showToast("添加意向车型失败")
    }

    override fun onGetSeriesDataNetError(msg: String?) {
        ToastUtils.showToast("添加意向车型失败")
    }

    /**
     * A null or empty result shows the no-data state. Otherwise, 6 results give a "为您推荐以下6款车"
     * header, 6 series rows and the add row, for 8 rows in total.
     */
    override fun onGetRecommendSerials(itemList: List<DnaResultItem>?) {
        if (CollectionUtils.isEmpty(itemList)) {
            loadViewData!!.status = LoadView.Status.NO_DATA
        } else {
            val items = Items()
            items.add(RecommendHeaderItem("为您推荐以下${itemList?.size}款车"))
            if (itemList != null) {
                items.addAll(itemList)
                seriesList.clear()
                seriesList.addAll(itemList)
            }
            items.add(selectCarItem)
            dataAdapter!!.setItems(items)
            dataAdapter!!.notifyDataSetChanged()

            loadViewData!!.status = LoadView.Status.HAS_DATA

            // The tip is offered only once data is visible.
            showTipPop()
        }
    }

    /**
     * The preference flag is written before the tip is shown, so it appears at most once per
     * install, even if it is never seen for the full 5 seconds.
     */
    private fun showTipPop() {
        val hasSeenTip = PreferenceUtils.getBoolean("buy_car_guide_two_tip", false)
        if (!hasSeenTip) {
            PreferenceUtils.putBoolean("buy_car_guide_two_tip", true)
            ivTip!!.visibility = View.VISIBLE
            MainThreadUtils.postDelayed(hideTipTask, 5000)
        }
    }

    /**
     * Cancels any pending auto-hide before hiding, so the posted task and a manual hide don't both
     * run.
     */
    private fun hideTipPop() {
        MainThreadUtils.removeCallbacks(hideTipTask)
        if (ivTip!!.visibility != View.GONE) {
            ivTip!!.visibility = View.GONE
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    companion object {
        @JvmField
        var REQUEST_SELECT_SERIAL = 3
    }

    override fun getStatName(): String? {
        return "五步购车法第二步页"
    }
}
