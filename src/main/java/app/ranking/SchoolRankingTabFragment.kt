/*
 * Hosts the school ranking pages as tabs: one comprehensive tab and, when the has_passing_rate
 * argument is set, a pass-rate tab. Both tabs show SchoolRankFragment, with the tab type carried
 * in their arguments. It keeps one SelectModel for the area filter and listens to the city manager
 * for city and location changes. Each change replaces the model with defaults for the new city,
 * pushes it to the loaded tab fragments and asks the current one to reload if pending. Tab
 * switches and title taps are forwarded to the current SchoolRankFragment.
 */
package app.ranking

import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.FragmentCitySchoolTabView
import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import ad.feed.Checkable
import app.booking.EventStatistics
import data.DataUtils
import app.presenter.RankingTitlePresenter
import app.tab.FragmentDelegate
import app.tab.TabbedFragment
import city.CityManager as LocationManager

/**
 * 驾校排行tab，city tab选择
 */

class SchoolRankingTabFragment : TabbedFragment(), LocationManager.CityChangeListener, LocationManager.LocationChangeListener, Checkable {

    /**
     * Decides whether two tabs exist; stays false when the argument is missing.
     */
    private var hasPassingRate: Boolean = false

    lateinit var tabView: FragmentCitySchoolTabView
    lateinit var selectModel: SelectModel

    /**
     * Also bounds the loop in resetAndLoad, so only the first two tab fragments receive model
     * updates.
     */
    private val pageLimit = 2

    // 各tab对应的统计名称
    private val tabNames = arrayOf("综合排名tab", "合格率排名tab")

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {

        // Read before super.onInflated so the flag is already set if the base class asks
        // getFragmentDelegates during inflation.
        arguments?.let {
            hasPassingRate = it.getBoolean("has_passing_rate")
        }
        super.onInflated(contentView, savedInstanceState)

        setOffScreenPageLimit(pageLimit)
        setOnlyLoadCurrentFragment(true)

        tabView = contentView?.findViewById<View>(R.id.view) as FragmentCitySchoolTabView

        setupTitleView()

        selectModel = DataUtils.createDefault(SelectModel.Subject.SCHOOL)
        selectModel.from = "schoolRank"

        // Removed again in onDestroy; both events lead to updateLocation.
        LocationManager.getInstance().addCityChangeListener(this)
        LocationManager.getInstance().addLocationListener(this)

        EventStatistics.recordEvent("jiaxiao201605", "页面-驾校列表页")

        // Passes this fragment as the Checkable, whose isChecked answer reflects the current
        // page's isCanScroll.
        tabView.setOnScrollMakeSure(this)

        // With a single tab the strip is hidden.
        if (!hasPassingRate) {
            (contentView?.findViewById<View>(cn.callalin.android.pay.R.id.tabs) as PagerSlidingTabStrip).visibility = View.GONE
        }
    }

    override fun getInitIndex(): Int {
        // Bundle.getInt returns 0 when select_page is absent, so the base index is used only when
        // there are no arguments at all.
        return arguments?.getInt("select_page") ?: super.getInitIndex()
    }

    /**
     * False when there is no current page or it is not a SchoolRankFragment.
     */
    override fun isChecked(): Boolean {
        return currentFragment?.let {
            if (it is SchoolRankFragment) it.isCanScroll else false
        } ?: false
    }

    private fun setupTitleView() {
        val titleView = tabView.titleView
        val presenter = RankingTitlePresenter(titleView)
        val menuModel = RankMenuModel()
        menuModel.isSchool = true
        presenter.updateTitle(menuModel)
        presenter.titleClickListener = View.OnClickListener {
            currentFragment?.let {
                if (it is SchoolRankFragment) {
                    it.scrollToTop()
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        tabView.animatorHelper.showQuick()
        refreshCurrentFragment()
        // Position picks the statistic name; for example, position 0 logs the first tab name
        // joined to the suffix with a dash.
        EventStatistics.recordEvent("jiaxiao201605", tabNames[position] + "-驾校排行")
    }

    override fun getFragmentDelegates(): List<FragmentDelegate> {
        val list = ArrayList<FragmentDelegate>()
        if (hasPassingRate) {
            list.add(FragmentDelegate(
                    PagerSlidingTabStrip.TabItem("综合排行", "综合排行"),
                    SchoolRankFragment::class.java,
                    createTabArguments(0)))
            list.add(FragmentDelegate(
                    PagerSlidingTabStrip.TabItem("合格率排行", "合格率排行"),
                    SchoolRankFragment::class.java,
                    createTabArguments(1)))
        } else {
            list.add(FragmentDelegate(
                    PagerSlidingTabStrip.TabItem("综合排行", "综合排行"),
                    SchoolRankFragment::class.java,
                    createTabArguments(0)))
        }
        return list
    }

    private fun createTabArguments(tabType: Int): Bundle {
        val args = Bundle()
        // Every host argument, including has_passing_rate and select_page, is copied before the
        // position key is set, so the tab type wins if the host passed the same key.
        arguments?.let {
            args.putAll(it)
        }
        // The values 0 and 1 passed by getFragmentDelegates match the all and distance values of
        // SchoolTabArgs.
        args.putInt(SchoolTabArgs.positionKey, tabType)
        return args
    }

    override fun getLayoutResId(): Int {
        return com.quarador.jiakao.android.R.layout.fragment_city_school_tab
    }

    private fun resetAndLoad() {
        tabView.animatorHelper.showQuick()
        // Pages whose fragment is not a SchoolRankFragment, including a null result, are skipped
        // by the type check.
        for (i in 0 until pageLimit) {
            val fragment = getFragment(i)
            if (fragment is SchoolRankFragment) {
                fragment.onSelectChanged(selectModel)
            }
        }

        // Fragments get the new model first; only the current one is then asked to reload through
        // reloadIfPending.
        refreshCurrentFragment()
    }

    private fun refreshCurrentFragment() {
        val fragment = currentFragment

        if (fragment is SchoolRankFragment) {
            fragment.reloadIfPending()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationManager.getInstance().removeCityChangeListener(this)
        LocationManager.getInstance().removeLocationListener(this)
    }

    override fun onCityChanged(model: LocationModel) {
        updateLocation(model)
    }

    override fun onLocationChanged(model: LocationModel) {
        updateLocation(model)
    }

    override fun getStatName(): String {
        return "驾校排行"
    }

    private fun updateLocation(location: LocationModel) {
        // A new model is built each time, so any favor or type chosen earlier goes back to DEFAULT
        // and ALL before the new city's code and name are applied.
        selectModel = SelectModel(SelectModel.Subject.SCHOOL,
                SelectModel.Favor.DEFAULT,
                SelectModel.Type.ALL)
        selectModel.areaCode = location.cityCode
        selectModel.areaName = location.cityName
        resetAndLoad()
    }

    /**
     * positionKey carries the tab type to each SchoolRankFragment.
     */
    companion object SchoolTabArgs {
        val all = 0
        var distance = 1
            private set
        var price = 2
            private set
        var positionKey = "position"
            private set
    }
}
