/*
 * Shows a five-step guide as a pager of five fragments, with one step tab per page. Swiping is
 * disabled, so pages change only through next, gotoPage or a tap on a tab, and each path then
 * calls updateStepState to restyle the tabs. The furthest step reached is kept in
 * BuyCarGuideModel. It decides which tabs are enabled when the screen opens and is raised by next.
 * onDestroy clears seriesIdInTwo and then saves the model.
 */
package com.solvino.qichebaojia.lib.app.buycarguide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.widget.CommonViewPager

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.five.BuyCarGuideStepFiveFragment
import com.solvino.qichebaojia.lib.app.buycarguide.four.BuyCarGuideStepFourFragment
import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment
import com.solvino.qichebaojia.lib.app.buycarguide.three.BuyCarGuideStepThreeFragment
import com.solvino.qichebaojia.lib.app.buycarguide.two.BuyCarGuideStepTwoFragment
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

import kotlin.jvm.JvmStatic

/**
 * 五步购车法
 */
class BuyCarGuideActivity : BaseActivity(), View.OnClickListener {

    private lateinit var pagerGuide: CommonViewPager
    private lateinit var stepViews: Array<TextView>

    /**
     * These instances are created with the activity and are what the adapter's getItem returns;
     * next flags the following one with setForceLoad before showing it.
     */
    val fragmentList: List<BaseFragment> = listOf(
            BuyCarGuideStepOneFragment(),
            BuyCarGuideStepTwoFragment(),
            BuyCarGuideStepThreeFragment(),
            BuyCarGuideStepFourFragment(),
            BuyCarGuideStepFiveFragment()
    )

    override fun initContentView(): Int {
        return R.layout.mcbd__buy_car_guide_activity
    }

    override fun initVariables(bundle: Bundle?) {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        stepViews = arrayOf(
                findViewById(R.id.tv_buy_car_guide_step_1),
                findViewById(R.id.tv_buy_car_guide_step_2),
                findViewById(R.id.tv_buy_car_guide_step_3),
                findViewById(R.id.tv_buy_car_guide_step_4),
                findViewById(R.id.tv_buy_car_guide_step_5)
        )
        pagerGuide = findViewById(R.id.pager_buy_car_guide)
        for (tv in stepViews) {
            tv.setOnClickListener(this)
            tv.isEnabled = false
        }
        // Steps up to the furthest one reached so far are clickable
        val maxStep = BuyCarGuideModel.get().maxStep
        // maxStep must lie within 0..4, or stepViews[i] throws; for example, maxStep 2 enables the
        // first three tabs.
        for (i in 0..maxStep) {
            stepViews[i].isEnabled = true
        }
        pagerGuide.setScrollable(false)
        pagerGuide.adapter = PagerAdapter(supportFragmentManager)
        // With five pages, a limit of 4 keeps every page alive once it has been created.
        pagerGuide.offscreenPageLimit = 4
        // The guide opens on the furthest step reached, without animation.
        pagerGuide.setCurrentItem(maxStep, false)
        updateStepState()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        BuyCarGuideModel.get().let {
            it.seriesIdInTwo = null
        }
        BuyCarGuideModel.get().save()
    }

    fun next() {
        // This expects a page after the current one: on the last page currentItem + 1 is 5, past
        // the five fragments.
        fragmentList[pagerGuide.currentItem + 1].setForceLoad(true)
        pagerGuide.setCurrentItem(pagerGuide.currentItem + 1, false)
        // currentItem is already the new page here, so maxStep is raised to that page if it is further.
        stepViews[pagerGuide.currentItem].isEnabled = true
        BuyCarGuideModel.get().let {
            it.maxStep = maxOf(it.maxStep, pagerGuide.currentItem)
        }
        updateStepState()
    }

    /**
     * Unlike next, this neither enables a tab nor raises maxStep.
     */
    fun gotoPage(index: Int) {
        pagerGuide.setCurrentItem(index, false)
        updateStepState()
    }

    private fun updateStepState() {
        val currentItem = pagerGuide.currentItem
        for ((i, tv) in stepViews.withIndex()) {
            tv.isSelected = i == currentItem
            // The text is rebuilt from its plain string each time, so spans from the previous call
            // are dropped. A tab that has since been enabled therefore loses its grey colour.
            val string = SpannableString(tv.text.toString())
            string.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // With dip set to true, the first character is sized at 17 dp.
            string.setSpan(AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!tv.isEnabled) {
                string.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@BuyCarGuideActivity, R.color.mcbd__black_40)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv.text = string
        }
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideActivity, "点击步骤tab")

        // indexOf gives the tapped tab's position. Disabled tabs do not fire clicks, so only steps
        // already reached can be chosen here.
        pagerGuide.setCurrentItem(stepViews.indexOf(v), false)
        updateStepState()
    }

    override fun getStatName(): String {
        return "五步购车法页"
    }


    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment? {
            // While getCount returns 5, matching the five fragments, the modulo never changes the
            // index.
            return fragmentList[position % fragmentList.size]
        }

        override fun getCount(): Int {
            return 5
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?) {
            // A null context does nothing. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            context?.run {
                val intent = Intent(this, BuyCarGuideActivity::class.java)
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }
    }
}
