/*
 * Hosts a two-tab page of fields for one driving school: the first tab shows training fields and
 * the second exam fields, and both child fragments receive this fragment's own arguments. Callers
 * build it through newInstance, which stores the JiaXiaoDetail under the key "jiaxiaoDetail" that
 * the child pages read back. Opening the page and clicking a tab each record a statistics event.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import com.quarador.jiakao.android.R
import app.tab.FragmentDelegate
import app.tab.TabbedFragment

/**
 * 场地列表Fragment（训练场/考场）
 */
class FieldListFragment : TabbedFragment() {

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        EventStatistics.recordEvent("jiaxiao201605", "页面-场地列表")
    }

    /**
     * Tab order fixes the positions that onTabClick relies on: index 0 is the training field list
     * and index 1 the exam field page. The same arguments bundle is passed to both children.
     */
    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val delegates = mutableListOf<FragmentDelegate>()
        delegates.add(
            FragmentDelegate(
                PagerSlidingTabStrip.TabItem("训练场", "训练场"),
                TrainFieldListFragment::class.java,
                arguments
            )
        )
        delegates.add(
            FragmentDelegate(
                PagerSlidingTabStrip.TabItem("考场", "考场"),
                ExamFieldFragment::class.java,
                arguments
            )
        )
        return delegates
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_show_all_field_tab
    }

    override fun getStatName(): String = "场地列表"

    override fun onTabClick(position: Int, tabView: View?) {
        when (position) {
            0 -> {
                EventStatistics.recordEvent("jiaxiao201605", "训练场tab-场地列表页")
            }
            1 -> {
                EventStatistics.recordEvent("jiaxiao201605", "考场tab-场地列表页")
            }
            else -> {
                // ignore
            }
        }
    }

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): FieldListFragment {
            val fragment = FieldListFragment()
            val bundle = Bundle()
            bundle.putSerializable("jiaxiaoDetail", jiaXiaoDetail)
            fragment.arguments = bundle
            return fragment
        }
    }
}
