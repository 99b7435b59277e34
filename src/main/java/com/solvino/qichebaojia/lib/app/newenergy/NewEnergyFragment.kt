/*
 * Shows the new-energy car list and lets the user narrow it by sort order, price and further
 * conditions. initViews binds the views and wires up their listeners, and initData fills the level
 * names and starts the first load. Each change of sort, price or condition calls getData. getData
 * merges the price held in param with the conditions held in extraParam, stamps the request with
 * lastRequestId and sends it to NewEnergyPresenter. The presenter reports back through the
 * INewEnergyView callbacks, which drop any reply whose id is no longer the latest and then pick
 * the grouped or plain adapter by sort type.
 */
package com.solvino.qichebaojia.lib.app.newenergy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import activityresult.ActivityResultCallback

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.MainThreadUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.common.AreaContext
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionItem
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectionCarConditions
import com.solvino.qichebaojia.lib.app.newenergy.presenter.NewEnergyPresenter
import com.solvino.qichebaojia.lib.app.newenergy.view.INewEnergyView
import com.solvino.qichebaojia.lib.app.newenergy.widget.SelectNewEnergySortLayout
import com.solvino.qichebaojia.lib.model.entity.BrandEntity
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam
import com.solvino.qichebaojia.lib.model.entity.PriceRange
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.widget.ConditionFilterLayout
import com.solvino.qichebaojia.lib.widget.HorizontalElementView
import com.solvino.qichebaojia.lib.widget.McbdHorizontalScrollView
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat
import com.solvino.qichebaojia.lib.widget.loadview.LoadView

/**
 * Discription: 选车-新能源列表
 */
class NewEnergyFragment(
) : BaseFragment(), INewEnergyView {

    /**
     * Collapsed when a filter tab is clicked or the letter bar jumps to a letter, and expanded
     * again when the star entry scrolls the list back to the top.
     */
    internal lateinit var appBar: AppBarLayout
    private lateinit var letterIndexBar: LetterIndexBar
    private lateinit var letterIndexFloat: LetterIndexFloat

    /**
     * 过滤筛选的标签
     */
    private lateinit var layoutFilterTab: ConditionFilterLayout

    /**
     * 当前筛选的参数
     */
    internal val param = ConditionSelectCarParam()
    /**
     * Conditions returned by the more-conditions screen, or null when none are set. They are
     * merged after param in getData, and the label delete buttons remove entries from its lists in
     * place, so later requests no longer carry them.
     */
    internal var extraParam: ConditionSelectCarParam? = null

    /**
     * 排序方式, 默认 1 按品牌排序
     */
    private var sortType: Int = 1

    /**
     * Its status moves to ON_LOADING in getData and then to HAS_DATA, NO_DATA, ERROR or NO_NETWORK
     * in the presenter callbacks.
     */
    private lateinit var loadingView: LoadView
    internal lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Set to the current time in milliseconds just before each request and compared in every data
     * callback, so a reply that arrives after a newer request has been sent is ignored.
     */
    private var lastRequestId = 0L

    private lateinit var newEnergyPresenter: NewEnergyPresenter

    private lateinit var vEntranceCharging: View    // 附近充电桩

    private lateinit var vEntranceSubsidy: View // 补贴政策
    private lateinit var vEntranceChargingStrategy: View    // 充电攻略
    private lateinit var vEntranceCardGuide: View    // 办卡指南

    private lateinit var layoutHotBrandContainer: View
    /**
     * Filled by onGetHotBrand. initViews sets its item click listener and its adapter, and the
     * refresh listener reads its child count.
     */
    private lateinit var hevHotBrand: HorizontalElementView<BrandEntity>

    private lateinit var layoutLabel: View  // 标签容器
    private lateinit var svLabel: McbdHorizontalScrollView  // 标签
    private lateinit var layoutLabelContainer: ViewGroup    // 标签的真实容器
    /**
     * Shown by updateLabelMaskRunnable only while the label row has more content to the right of
     * the visible scroll area.
     */
    private lateinit var vLabelScrollMask: View  // 当标签超出可见区域时显示
    private lateinit var tvLabelReset: View // 重置按钮

    /**
     * 筛选时的遮罩
     */
    internal lateinit var filterMask: View

    internal lateinit var layoutFilterSort: SelectNewEnergySortLayout
    internal lateinit var layoutFilterPrice: View
    /**
     * Holds the price tags from CONDITION_PRICE. Each tag's selected state marks the price range
     * now in use, and unSelectAllPriceTag clears every tag.
     */
    private lateinit var hevFilterPrice: HorizontalElementView<PriceRange>

    /**
     * Factory that builds the fragment with no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): NewEnergyFragment {
            return NewEnergyFragment()
        }
    }

    /**
     * Inflates the layout, looks up every view by id and attaches all listeners, and creates the
     * presenter. The views must be bound here before initData calls getData, because getData uses
     * layoutManager, loadingView and the presenter.
     */
    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.mcbd__new_energy_fragment, container, false)
            as ViewGroup
        appBar = view.findViewById(R.id.layout_new_energy_app_bar)
        vEntranceCharging = view.findViewById(R.id.tv_new_energy_charging)
        vEntranceSubsidy = view.findViewById(R.id.tv_new_energy_subsidy)
        vEntranceChargingStrategy = view.findViewById(R.id.tv_new_energy_charging_strategy)
        vEntranceCardGuide = view.findViewById(R.id.tv_new_energy_card_guide)

        layoutHotBrandContainer = view.findViewById(R.id.layout_new_energy_hot_brand_container)
        hevHotBrand = view.findViewById(R.id.hev_new_energy_hot_brand)
        layoutFilterTab = view.findViewById(R.id.layout_new_energy_filter_tab)

        layoutLabel = view.findViewById(R.id.layout_new_energy_label)
        svLabel = view.findViewById(R.id.scroll_new_energy_label)
        layoutLabelContainer = view.findViewById(R.id.layout_new_energy_label_container)
        vLabelScrollMask = view.findViewById(R.id.iv_new_energy_label_scroll_mask)
        tvLabelReset = view.findViewById(R.id.tv_new_energy_label_reset)

        loadingView = view.findViewById(R.id.layout_new_energy_loading)
        recyclerView = view.findViewById(R.id.rv_new_energy)

        filterMask = view.findViewById(R.id.layout_new_energy_filter_mask_container)
        layoutFilterSort = view.findViewById(R.id.layout_new_energy_filter_sort)
        layoutFilterPrice = view.findViewById(R.id.layout_new_energy_filter_price_container)
        hevFilterPrice = view.findViewById(R.id.hev_new_energy_filter_price)
        letterIndexBar = view.findViewById(R.id.letter_index_bar)
        letterIndexFloat = view.findViewById(R.id.letter_index_float)

        // The four entrance views only record a statistics event when clicked; no navigation is
        // attached here.
        vEntranceCharging.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击附近充电桩")
        }
        vEntranceSubsidy.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击补贴政策")
        }
        vEntranceChargingStrategy.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击充电攻略")
        }
        vEntranceCardGuide.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击办卡指南")
        }

        // Kept as a field so getData and the letter index can call scrollToPositionWithOffset
        // directly.
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        hevHotBrand.setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<Any> {
            override fun onItemClick(
                v: View,
                container: MutableList<Any>?,
                data: Any?,
                position: Int
            ) {
                // Only a BrandEntity opens the brand screen, using its id and name; clicks on
                // items of any other type do nothing.
                if (data is BrandEntity) {
                    UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击热门品牌")
                    BrandNewEnergyActivity.launch(
                        activity,
                        data.id,
                        data.name
                    )
                }
            }
        })
        // Binds each hot-brand item by setting its name text and loading its logo as a square
        // image.
        hevHotBrand.setAdapter(object : HorizontalElementView.HEMAdapter<Any> {
            override fun getView(view: View, data: Any?, position: Int) {
                val ivImage = view.findViewById<ImageView>(R.id.iv_hot_brand_hev_item_image)
                val tvName = view.findViewById<TextView>(R.id.tv_hot_brand_hev_item_title)
                if (data is BrandEntity) {
                    tvName.text = data.name
                    ImageUtils.displayImageWithSquare(
                        ivImage,
                        data.logoUrl
                    )
                }
            }
        })

        initFilterTab()

        // The star entry scrolls to position 0 and expands the app bar. Any other letter asks the
        // grouped adapter for that letter's section and scrolls to where the section starts, with
        // the app bar collapsed. A letter for which getSectionForLetter gives -1 causes no scroll.
        // Nothing happens when the plain adapter is in use.
        letterIndexBar.setOnTouchingLetterChangedListener(object :
            LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                if ("✽".equals(s, ignoreCase = true)) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                    appBar.setExpanded(true, false)
                } else {
                    val mAdapter = recyclerView.adapter
                    if (mAdapter is NewEnergyGroupAdapter) {
                        val position = mAdapter.getSectionForLetter(s)
                        val index = mAdapter.getSectionIndex(position)
                        if (position != -1) {
                            appBar.setExpanded(false, false)
                            layoutManager.scrollToPositionWithOffset(index, 0)
                        }
                    }
                }
            }
        })
        letterIndexBar.setLetterIndexFloat(letterIndexFloat)

        // On retry, hot brands are requested again only when the hot-brand view has no children
        // yet, that is, when no brand has been shown so far. Labels are left as they are.
        loadingView.setOnRefreshListener {
            getData(hevHotBrand.childCount == 0, false)
        }
        // The presenter reports results back to this fragment through the INewEnergyView methods.
        newEnergyPresenter = NewEnergyPresenter().apply {
            setView(this@NewEnergyFragment)
        }

        // 重置按钮
        tvLabelReset.setOnClickListener {

            // Reset sets both price bounds to 0, clears the selected price tags and drops every
            // extra condition. It then reloads with updateLabel true so the label row is rebuilt
            // empty and hidden.
            param.minPrice = 0L
            param.maxPrice = 0L
            unSelectAllPriceTag()

            extraParam = null

            getData(updateLabel = true, requestHotBrand = false)
        }

        return view
    }

    /**
     * Fills the level code to display name table that updateConditionLabel uses for level labels,
     * then starts the first load with hot brands and a label update. The table must be filled
     * before getData so that level labels can find their names.
     */
    override fun initData() {
        levelItems.add(ConditionItem("微型车", "a00"))
        levelItems.add(ConditionItem("小型车", "a0"))
        levelItems.add(ConditionItem("紧凑型车", "a"))
        levelItems.add(ConditionItem("中型车", "b"))
        levelItems.add(ConditionItem("中大型车", "c"))
        levelItems.add(ConditionItem("大型车", "d"))
        levelItems.add(ConditionItem("全部SUV", "otherSUV"))
        levelItems.add(ConditionItem("小型SUV", "suva0"))
        levelItems.add(ConditionItem("紧凑型SUV", "suva"))
        levelItems.add(ConditionItem("中型SUV", "suvb"))
        levelItems.add(ConditionItem("中大型SUV", "suvc"))
        levelItems.add(ConditionItem("大型SUV", "suvd"))
        levelItems.add(ConditionItem("MPV", "mpv"))

        levelItems.add(ConditionItem("跑车", "s"))
        levelItems.add(ConditionItem("皮卡", "pk"))
        levelItems.add(ConditionItem("微面", "mb"))

        getData(true, true)
    }

    /**
     * Central reload. requestHotBrand also fetches the hot-brand strip, and updateLabel rebuilds
     * the condition labels from the current param and extraParam. Label delete buttons pass
     * updateLabel false because they have already removed their own view.
     */
    private fun getData(requestHotBrand: Boolean, updateLabel: Boolean) {
        // Scrolls the list back to the top so that a new result is not shown at the old scroll
        // offset.
        layoutManager.scrollToPositionWithOffset(0, 0)
        loadingView.status = LoadView.Status.ON_LOADING
        if (requestHotBrand) {
            newEnergyPresenter.getHotBrand()
        }

        // A new ConditionSelectCarParam is built on each call, with param merged first and
        // extraParam second. This leaves the two stored objects as the separate sources that the
        // reset and delete actions edit.
        val paramWrap = ConditionSelectCarParam().apply {
            merge(param)
            extraParam?.let {
                merge(it)
            }
        }

        // The id is set before the call so that the callbacks can match replies against it.
        lastRequestId = System.currentTimeMillis()
        newEnergyPresenter.getData(
            conditionSelectParam = paramWrap,
            sortType = sortType,
            cityCode = AreaContext.getInstance().currentAreaCode,
            requestId = lastRequestId
        )

        if (updateLabel) {
            updateConditionLabel()
        }
    }

    /**
     * Adds three tabs: position 0 for sort, position 1 for price and position 2 for more
     * conditions. Their click, mask, sort and price listeners all route through
     * closeAllConditionPanel and getData.
     */
    private fun initFilterTab() {

        layoutFilterTab.addTab("按品牌排序")
        layoutFilterTab.addTab("价格")
        layoutFilterTab.addTab("更多条件", R.drawable.mcbd__gengduoxuanze_shaicuan)

        layoutFilterTab.setOnTabClickListener(object : ConditionFilterLayout.OnTabClickListener {
            override fun onTabClicked(curTab: ConditionFilterLayout.Tab) {
                // Collapses the app bar and stops any fling, so the filter panels open below a
                // fixed tab row.
                appBar.setExpanded(false)
                recyclerView.stopScroll()
                // Clicking a tab that is already open closes it. For any other tab, all panels are
                // closed first so that only one panel is shown at a time.
                if (curTab.isExpanded) {
                    curTab.collapse()
                    closeAllConditionPanel()
                } else {
                    closeAllConditionPanel()
                    // Only tabs 0 and 1 expand in place with the mask. Tab 2 opens a separate
                    // screen, so it shows no mask or panel.
                    if (curTab.position != 2) {
                        curTab.expand()
                        filterMask.visibility = View.VISIBLE
                    }
                    when (curTab.position) {
                        0 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击排序筛选")
                            animateShowPanel(layoutFilterSort)
                        }

                        1 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击价格筛选")
                            animateShowPanel(layoutFilterPrice)
                        }

                        2 -> {
                            UserBehaviorStatisticsUtils.onEvent(this@NewEnergyFragment, "点击更多条件")
                            // Passes the current extraParam as a string and param to the condition
                            // screen. The result is used only when resultCode is RESULT_OK and the
                            // intent carries a non-null "result_condition".
                            NewEnergyMoreConditionActivity.launch(
                                activity,
                                extraParam?.toString(),
                                param,
                                1,
                                object : ActivityResultCallback {
                                    override fun onActivityResult(
                                        requestCode: Int,
                                        resultCode: Int,
                                        data: Intent?
                                    ) {
                                        if (resultCode != Activity.RESULT_OK || data == null) {
                                            return
                                        }
                                        val condition = data.getSerializableExtra("result_condition") as ConditionSelectCarParam?
                                        if (condition == null) {
                                            return
                                        }
                                        // The returned object replaces all earlier extra
                                        // conditions. The list then reloads, and its labels are
                                        // rebuilt from the new object.
                                        extraParam = condition
                                        getData(updateLabel = true, requestHotBrand = false)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        })

        // 遮罩栏点击退出
        filterMask.setOnClickListener { closeAllConditionPanel() }

        // 排序
        layoutFilterSort.setOnSortSelectedListener(object :
                SelectNewEnergySortLayout.OnSortSelectedListener {
            // Selecting the sort that is already active only updates the tab text and closes the
            // panel. Only a different sort type is stored and triggers a reload, without hot
            // brands or labels.
            override fun onSortSelected(sortType: Int, sortName: String) {
                layoutFilterTab.setTabText(0, sortName)
                closeAllConditionPanel()
                if (this@NewEnergyFragment.sortType == sortType) {
                    return
                }
                this@NewEnergyFragment.sortType = sortType
                layoutFilterTab.setTabText(0, sortName)
                getData(false, false)
            }
        })

        // 车辆价格
        hevFilterPrice.setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<Any> {
            override fun onItemClick(
                v: View,
                container: MutableList<Any>?,
                data: Any,
                position: Int
            ) {
                // Tapping the price tag that is already selected only closes the panel, so the
                // same range is not requested twice.
                if (v.isSelected) {
                    closeAllConditionPanel()
                    return
                }

                unSelectAllPriceTag()

                v.isSelected = true
                closeAllConditionPanel()

                // 发起接口请求
                param.minPrice = (data as PriceRange).min * 10000
                // Each PriceRange bound is multiplied by 10000 before it is stored. For example,
                // min 10 and max 15 become 100000 and 150000, and updateConditionLabel divides by
                // 10000 again to show the label.
                param.maxPrice = data.max * 10000

                getData(updateLabel = true, requestHotBrand = false)
            }
        })
        // Each price tag shows the PriceRange's toString text. The data object is also stored in
        // the view's tag.
        hevFilterPrice.setAdapter(object : HorizontalElementView.HEMAdapter<Any> {
            override fun getView(view: View, data: Any?, position: Int) {
                val name = data.toString()
                view.findViewById<TextView>(R.id.tv_condition_select_car_item_name)?.let {
                    it.text = name
                }
                view.tag = data
            }
        })
        // The price tags are filled once, when the tabs are set up.
        hevFilterPrice.setData(ConditionSelectionCarConditions.CONDITION_PRICE)
    }

    /**
     * Makes the panel visible, ensures it has a measured height, and then slides it down from
     * exactly its own height above its resting place to 0.
     */
    internal fun animateShowPanel(panel: View) {
        panel.visibility = View.VISIBLE
        ensureViewHeight(panel)

        // Starting at minus the measured height hides the panel fully above its final position
        // before the animation begins.
        panel.translationY = -panel.measuredHeight.toFloat()
        panel.animate()
            .translationY(0F)
            .start()
    }

    /**
     * A view that has never been laid out has height 0, so it is measured here to give
     * animateShowPanel a usable measuredHeight. If the view already has a height, its existing
     * measurement is used as it is.
     */
    private fun ensureViewHeight(view: View) {
        if (view.height <= 0) {
            // The width is limited by the tab row's width, and the height by the window's decor
            // view height, or 2048 when no activity or decor view is available.
            val menuWidthSpec = View.MeasureSpec.makeMeasureSpec(
                layoutFilterTab.width, View.MeasureSpec.AT_MOST
            )

            val parent = activity?.window?.decorView
            val parentHeight = parent?.height ?: 2048

            val menuHeightSpec = View.MeasureSpec.makeMeasureSpec(
                parentHeight, View.MeasureSpec.AT_MOST
            )
            view.measure(menuWidthSpec, menuHeightSpec)
        }
    }

    /**
     * Hides the mask and both panels, and collapses every tab.
     */
    internal fun closeAllConditionPanel() {
        filterMask.visibility = View.GONE
        layoutFilterTab.collapseAll()

        // Any running slide animation is cancelled before the panel is hidden, so an unfinished
        // slide is not left running on a view that is already gone.
        layoutFilterSort.animate().cancel()
        layoutFilterPrice.animate().cancel()

        layoutFilterSort.visibility = View.GONE
        layoutFilterPrice.visibility = View.GONE
    }

    /**
     * Deselects every price tag child, skipping null children. This is used before a new selection
     * and whenever the price is cleared.
     */
    private fun unSelectAllPriceTag() {
        val childCount = hevFilterPrice.childCount
        for (i in 0 until childCount) {
            val child = hevFilterPrice.getChildAt(i)
            if (child != null) {
                child.isSelected = false
            }
        }
    }

    /**
     * Shows the scroll mask when the label row is visible and its container is wider than the
     * scrolled-to right edge plus 12dp. For example, with scrollX 0, width 300 px and 12dp equal
     * to 36 px, a container 400 px wide gives 336 < 400, so the mask is shown.
     */
    private val updateLabelMaskRunnable = Runnable {
        if (layoutLabel.visibility == View.VISIBLE
            && svLabel.scrollX + svLabel.width + DensityUtils.dip2px(12f) < layoutLabelContainer.width
        ) {
            vLabelScrollMask.visibility = View.VISIBLE
        } else {
            vLabelScrollMask.visibility = View.GONE
        }
    }

    // 标签变化后延时更新遮罩
    private val updateLabelMaskDelay = 100L

    /**
     * Rebuilds the whole label row. It adds one label for a non-zero price and one label for each
     * entry in extraParam's fuel type, level, structure, seat and property lists. Each label's
     * delete button clears its own condition and reloads.
     */
    private fun updateConditionLabel() {
        // Removing every view first keeps labels from appearing twice when this runs after each
        // reload.
        layoutLabelContainer.removeAllViews()

        // The price label is shown when either bound is above 0. An open-ended range therefore
        // still gets a label.
        if (param.minPrice > 0L || param.maxPrice > 0L) {
            val priceRange = PriceRange(param.minPrice / 10000, param.maxPrice / 10000)
            val textView = addConditionLabelView(priceRange.toString())
            textView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
                .setOnClickListener {
                    unSelectAllPriceTag()
                    param.minPrice = 0L
                    param.maxPrice = 0L
                    // Removes only this label's view, then hides the row once it has no labels
                    // left.
                    layoutLabelContainer.removeView(textView)
                    layoutLabel.visibility =
                        if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE

                    // Any pending mask update is removed before a new one is posted 100 ms later,
                    // so that only the latest check runs after the row changes size.
                    MainThreadUtils.removeCallbacks(updateLabelMaskRunnable)
                    MainThreadUtils.postDelayed(updateLabelMaskRunnable, updateLabelMaskDelay)
                    getData(updateLabel = false, requestHotBrand = false)
                }
        }

        // Nothing is added from extraParam when it is null, for example after a reset.
        extraParam?.let { p ->
            val fuelTypeConditions = ConditionSelectionCarConditions.CONDITION_NEW_ENERGY_FUEL
            val fuelTypeList = p.fuelTypeList
            addConditionLabelList(fuelTypeConditions, fuelTypeList)

            // Level names are looked up in levelItems, which initData fills. The other lists use
            // tables from ConditionSelectionCarConditions.
            val levelConditions = levelItems
            val levelList = p.levelList
            if (CollectionUtils.isNotEmpty(levelList)) {
                for (level in levelList) {

                    val displayText = ConditionSelectionCarConditions.getDisplayTextByKey(
                        levelConditions,
                        level
                    )
                    val textView = addConditionLabelView(displayText)
                    textView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
                        .setOnClickListener {
                            // Removes the level from extraParam's own list, so the next merge in
                            // getData no longer includes it.
                            levelList.remove(level)
                            layoutLabelContainer.removeView(textView)
                            layoutLabel.visibility =
                                if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE

                            MainThreadUtils.removeCallbacks(updateLabelMaskRunnable)
                            MainThreadUtils.postDelayed(updateLabelMaskRunnable, updateLabelMaskDelay)

                            getData(updateLabel = false, requestHotBrand = false)
                        }
                }
            }

            val structConditions = ConditionSelectionCarConditions.CONDITION_STRUCTURE
            addConditionLabelList(structConditions, p.structList)

            val seatConditions = ConditionSelectionCarConditions.CONDITION_SEAT
            addConditionLabelList(seatConditions, p.seatList)

            val specConditions = ConditionSelectionCarConditions.CONDITION_SPEC
            addConditionLabelList(specConditions, p.propertiesList)
        }

        // The row is shown only when at least one label was added.
        layoutLabel.visibility =
            if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE

        MainThreadUtils.removeCallbacks(updateLabelMaskRunnable)
        MainThreadUtils.postDelayed(updateLabelMaskRunnable, updateLabelMaskDelay)
    }

    /**
     * Adds one deletable label for each key in the list, with display text found in the given
     * conditions table. Nothing is added when the list is empty.
     */
    private fun addConditionLabelList(
        conditions: List<ConditionItem>,
        list: MutableList<String>
    ) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (t in list) {
                val displayText = ConditionSelectionCarConditions.getDisplayTextByKey(conditions, t)
                val textView = addConditionLabelView(displayText)
                textView.findViewById<ImageView>(R.id.iv_new_energy_condition_label_delete)
                    .setOnClickListener {
                        // Editing the list object that was passed in changes extraParam directly,
                        // which is why the following getData sends the request without this key.
                        list.remove(t)
                        layoutLabelContainer.removeView(textView)
                        layoutLabel.visibility =
                            if (layoutLabelContainer.childCount > 0) View.VISIBLE else View.GONE

                        MainThreadUtils.removeCallbacks(updateLabelMaskRunnable)
                        MainThreadUtils.postDelayed(updateLabelMaskRunnable, updateLabelMaskDelay)
                        getData(updateLabel = false, requestHotBrand = false)
                    }
            }
        }
    }

    /**
     * Inflates the label against the container, attaches it, sets its text and returns the whole
     * label view so that callers can find its delete button.
     */
    private fun addConditionLabelView(text: String): View {
        val view =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.mcbd__new_energy_condition_label,
                    layoutLabelContainer,
                    false)
        layoutLabelContainer.addView(view)

        val textView = view.findViewById<TextView>(R.id.tv_new_energy_condition_label_text)
        textView.text = text
        return view
    }

    /**
     * Any reply shows the strip, even when the list is empty.
     */
    override fun onGetHotBrand(brandList: MutableList<BrandEntity>?) {
        hevHotBrand.setData(brandList)
        layoutHotBrandContainer.visibility = View.VISIBLE
    }

    /**
     * On error the strip's data is cleared and its container hidden.
     */
    override fun onGetHotBrandError(code: Int, msg: String?) {
        hevHotBrand.setData(null)
        layoutHotBrandContainer.visibility = View.GONE
    }

    /**
     * Replies for an older request are dropped here, so that a slow earlier response cannot
     * replace the list that a later filter produced.
     */
    override fun onGetDataSuccess(data: NewEnergyRsp?, sortType: Int, requestId: Long) {
        if (lastRequestId != requestId) return

        // A null response or an empty item list shows NO_DATA and hides the letter bar.
        if (data == null || data.itemList.isNullOrEmpty()) {

            loadingView.status = LoadView.Status.NO_DATA
            letterIndexBar.setLetterIdxData(null, false)
            letterIndexBar.visibility = View.GONE

        } else {

            loadingView.status = LoadView.Status.HAS_DATA
            // Sort type 1 shows the grouped adapter together with a letter index. Any other sort
            // type shows only the first group's serial list in the plain adapter and hides the
            // letter bar.
            if (sortType == 1) {
                val mAdapter = NewEnergyGroupAdapter(data.itemList)
                recyclerView.adapter = mAdapter

                // The LinkedHashSet keeps the star entry first, then each first letter in the
                // order its group appears, with repeats dropped. For example, groups A, A, B give
                // the letters star, A, B.
                val linkedHashSet = LinkedHashSet<String>()
                linkedHashSet.add("✽")
                data.itemList.forEach {
                    linkedHashSet.add(it.firstLetter)
                }

                letterIndexBar.setLetterIdxData(linkedHashSet.toList(), false)
                letterIndexBar.visibility = View.VISIBLE

            } else {
                if (McbdUtils.size(data.itemList) > 0) {
                    val adapter = NewEnergyNormalAdapter(data.itemList[0]?.serialList)
                    recyclerView.adapter = adapter
                }
                letterIndexBar.setLetterIdxData(null, false)
                letterIndexBar.visibility = View.GONE
            }
        }
    }

    /**
     * For the latest request only, this shows the error state and clears and hides the letter
     * index.
     */
    override fun onGetDataError(sortType: Int, requestId: Long) {
        if (lastRequestId != requestId) return

        loadingView.status = LoadView.Status.ERROR
        letterIndexBar.setLetterIdxData(null, false)
        letterIndexBar.visibility = View.GONE
    }

    /**
     * For the latest request only, this shows the no-network state, from which the refresh
     * listener can reload.
     */
    override fun onGetDataNetError(sortType: Int, requestId: Long) {
        if (lastRequestId != requestId) return
        loadingView.status = LoadView.Status.NO_NETWORK
        letterIndexBar.setLetterIdxData(null, false)
        letterIndexBar.visibility = View.GONE
    }

    /**
     * Name under which this screen is reported to statistics.
     */
    override fun getStatName(): String {
        return "选车页-新能源"
    }

    override fun isStatistic(): Boolean {
        return true
    }

    /**
     * Filled by initData with 16 level entries, which is the initial capacity given here. Only
     * updateConditionLabel reads it, to turn level keys into display names.
     */
    private val levelItems = ArrayList<ConditionItem>(16)

}
