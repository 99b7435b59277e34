/*
 * Runs the first stage of the buy-car guide as a four-page pager: gender, budget and era
 * questions, then a result page. On creation it reads the stored answers from UserDnaInfoPrefs and
 * opens at the first unanswered one. It also hands the pager a cap through setMaxScrollToPosition.
 * next() moves one page forward and raises that cap to match, and the result page calls reselect()
 * to jump back to page 0. A page-change listener keeps the three indicator dots in step with the
 * current page and hides them on the result page.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.StringUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs
import com.solvino.qichebaojia.lib.app.dna.widget.DnaViewPager

class BuyCarGuideStepOneFragment : BaseFragment() {

    private lateinit var pager: DnaViewPager
    private lateinit var layoutIndicator: View
    private lateinit var vIndicator1: View
    private lateinit var vIndicator2: View
    private lateinit var vIndicator3: View


    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_frag, container, false)

        pager = view.findViewById(R.id.pager_buy_car_guide_step_one)
        layoutIndicator = view.findViewById(R.id.layout_buy_car_guide_step_one_indicator)
        vIndicator1 = view.findViewById(R.id.v_buy_car_guide_step_one_indicator_1)
        vIndicator2 = view.findViewById(R.id.v_buy_car_guide_step_one_indicator_2)
        vIndicator3 = view.findViewById(R.id.v_buy_car_guide_step_one_indicator_3)
        // The pages are nested fragments, so they are owned by childFragmentManager rather than
        // the activity's manager.
        pager.adapter = PagerAdapter(childFragmentManager)
        // With four pages, a limit of 3 on each side keeps every page alive once created, so
        // earlier answers survive swiping.
        pager.offscreenPageLimit = 3

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The last index is count - 1 = 3, the result page, which has no dot. A null
                // adapter gives -1, which never matches.
                layoutIndicator.visibility = if (position == (pager.adapter?.count ?: 0) - 1) View.INVISIBLE else View.VISIBLE
                updateIndicatorState()
            }
        })

        // Start at the first step the user has not answered yet
        if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getGender())) {
            // Each branch sets the cap to the same index as the page it opens, so the user starts
            // at the first question whose stored value is empty.
            pager.setCurrentItem(0, false)
            pager.setMaxScrollToPosition(0)
        } else {
            if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
                pager.setCurrentItem(1, false)
                pager.setMaxScrollToPosition(1)
            } else {
                if (StringUtils.isEmpty(UserDnaInfoPrefs.from().getEra())) {
                    pager.setCurrentItem(2, false)
                    pager.setMaxScrollToPosition(2)
                } else {
                    // All three answers exist, so the result page (index 3) opens. The cap is -1,
                    // which next() never raises.
                    pager.setCurrentItem(3, false)
                    pager.setMaxScrollToPosition(-1)
                }
            }
        }
        // The listener is not called for the initial page when it is already current (item 0), so
        // the dots are set here directly.
        updateIndicatorState()

        return view
    }

    internal fun next() {
        // The page changes first, then the cap is compared. For example, with a cap of 1 on page
        // 1, the pager moves to page 2, 1 < 2 holds, and the cap becomes 2. A negative cap is left
        // alone.
        pager.currentItem = pager.currentItem + 1
        if (pager.getMaxScrollToPosition() >= 0 && pager.getMaxScrollToPosition() < pager.currentItem) {
            pager.setMaxScrollToPosition(pager.currentItem)
        }
    }

    internal fun reselect() {
        // Only the page changes here; the cap stays where it was.
        pager.currentItem = 0
    }

    override fun initData() {

    }

    override fun getStatName(): String? {
        return "五步购车法第一步页"
    }

    private fun updateIndicatorState() {
        // Only pages 0–2 have a dot. On page 3 none is selected.
        vIndicator1.isSelected = pager.currentItem == 0
        vIndicator2.isSelected = pager.currentItem == 1
        vIndicator3.isSelected = pager.currentItem == 2
    }

    class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment? {
            // getCount fixes the positions at 0..3, so else only ever builds the result page.
            return when (position) {
                0 -> BuyCarGuideGenderFragment()
                1 -> BuyCarGuideBudgetFragment()
                2 -> BuyCarGuideEraFragment()
                else -> BuyCarGuideStepOneResultFragment()
            }
        }

        override fun getCount(): Int {
            return 4
        }
    }

}
