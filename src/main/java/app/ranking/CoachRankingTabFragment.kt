/*
 * Hosts two coach-ranking tabs that both show CoachRankFragment. The tabs differ only by the index
 * that createTabArgs adds to a copy of this fragment's own arguments. onInflated sets up the
 * pager, binds the tab view and builds the select model, then wires the title menu. It also hands
 * this fragment to the tab view as a Checkable, which answers through isChecked. Tapping the title
 * and switching pages both act on whichever child fragment is current.
 */
package app.ranking

import android.os.Bundle
import android.view.View
import ad.feed.Checkable
import app.booking.EventStatistics
import data.DataUtils
import app.presenter.RankingTitlePresenter
import app.tab.FragmentDelegate
import app.tab.TabbedFragment
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.FragmentCoachRankingTabView
import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

class CoachRankingTabFragment : TabbedFragment(), Checkable {
    private val offScreenPageLimit = 2

    protected override fun getFragmentDelegates(): List<FragmentDelegate> {
        val delegates = ArrayList<FragmentDelegate>()
        // Both entries use the same fragment class, so the position stored in the tab arguments (0
        // here, 1 below) is the only thing that tells the two pages apart.
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.TabItem("综合排行", "综合排行"), CoachRankFragment::class.java, createTabArgs(all)))
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.TabItem("最受欢迎排行", "最受欢迎排行"), CoachRankFragment::class.java, createTabArgs(popularTabIndex)))
        return delegates
    }

    /**
     * getInt returns 0 when "tab_position" is missing, so an arguments bundle without that key
     * opens the first tab; super is used only when there are no arguments at all.
     */
    protected override fun getInitIndex(): Int {
        val arguments = getArguments()
        return if (arguments != null) {
            arguments.getInt("tab_position")
        } else {
            super.getInitIndex()
        }
    }

    protected override fun getLayoutResId(): Int {
        return com.quarador.jiakao.android.R.layout.fragment_coach_ranking_tab
    }

    override fun getStatName(): String {
        return "教练排行"
    }

    lateinit var tabView: FragmentCoachRankingTabView

    lateinit var selectModel: SelectModel

    protected override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Caps kept pages at 2 and asks the base class to load only the current fragment.
        setOffScreenPageLimit(offScreenPageLimit)
        setOnlyLoadCurrentFragment(true)
        // Unchecked cast: if contentView is null or the view is another type, this throws instead
        // of yielding null.
        this.tabView = contentView?.findViewById<View>(R.id.view) as FragmentCoachRankingTabView
        selectModel = DataUtils.createDefault(SelectModel.Subject.COACH)
        selectModel.setFrom("coachRank")
        // Must run after tabView is assigned, because setupTitleMenu reads tabView.getTitleView().
        setupTitleMenu()
        EventStatistics.recordEvent("jiaxiao201605", "页面-教练列表页")
        // Passes this fragment as the Checkable whose isChecked the tab view can query.
        tabView.setOnScrollMakeSure(this)
    }

    // True only while the current ranking page reports that it can still scroll.
    override fun isChecked(): Boolean {
            val fragment = getCurrentFragment()
            return fragment != null && fragment is CoachRankFragment && fragment.isCanScroll()
        }

    private fun setupTitleMenu() {
        val rankingTitleView = tabView.getTitleView()
        val menuPresenter = RankingTitlePresenter(rankingTitleView)
        val menuModel = RankMenuModel()
        menuModel.setSchool(false)
        menuPresenter.updateTitle(menuModel)
        // Tapping the title scrolls the visible page back to the top; if the current page is
        // missing or is not a CoachRankFragment, the tap does nothing.
        menuPresenter.titleClickListener = View.OnClickListener({
            val currentFragment = getCurrentFragment()
            if (currentFragment != null && currentFragment is CoachRankFragment) {
                currentFragment.scrollToTop()
            }
        })
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        tabView.getAnimatorHelper().showQuick()
        // Position 0 logs the overall-ranking event, and every other position logs the
        // most-popular event.
        if (position == all) {
            EventStatistics.recordEvent("jiaxiao201605", "综合排名tab-教练排行")
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "最受欢迎排行tab-教练排行")
        }
    }

    // Copies this fragment's arguments and adds the tab position for the child page.
    private fun createTabArgs(index: Int): Bundle {
        val bundle = Bundle()
        if (getArguments() != null) {
            bundle.putAll(getArguments())
        }
        bundle.putInt(positionKey, index)
        return bundle
    }

    /**
     * positionKey is the key under which createTabArgs stores a tab's index; all and
     * popularTabIndex match the order of the entries in getFragmentDelegates.
     */
    companion object {
        val positionKey = "position"
        val all = 0
        val popularTabIndex = 1
        val price = 2
    }
}
