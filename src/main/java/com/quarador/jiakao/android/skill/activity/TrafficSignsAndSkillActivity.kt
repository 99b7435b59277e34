/*
 * Hosts the tabbed traffic-sign and skill screen: the activity reads an integer tab index from its
 * launching intent and maps it to the label of the tab to show first. It hands that label to a new
 * TrafficSignsFragment placed in frame_layout, and sets the title and title bar once the content
 * view exists.
 */
package com.quarador.jiakao.android.skill.activity

import android.os.Bundle
import android.view.View
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.JiakaoCoreBaseActivity
import com.quarador.jiakao.android.skill.fragment.TrafficSignsFragment

class TrafficSignsAndSkillActivity : JiakaoCoreBaseActivity() {

    companion object{
        /**
         * Intent extra key under which callers pass the starting tab index; it is read back in
         * onCreate.
         */
        private var extraFirstLabel = "__TrafficSignsAndSkillActivity_extra_first_lable__"
        fun getExtraFirstLabel():String = extraFirstLabel
        // 默认是图标速记
        private  val DEFAULT_TAB = 0
        fun getDefaultTab():Int = DEFAULT_TAB
        // 答题技巧
        private  var SKILL_TAB = 1
        fun getSkillTab():Int =SKILL_TAB
        // 最新法规
        private  var STATUTE_TAB = 2
        fun getStatuteTab():Int =STATUTE_TAB
    }
    private var currentTab=getDefaultTab()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trafficSignsAndSkillFragment= TrafficSignsFragment()
        if(intent != null){
            // A missing extra yields getDefaultTab(); 1 maps to 答题技巧, 2 to 最新法规, and any other
            // value, such as 0 or 5, falls back to 图标速记.
            currentTab=intent.getIntExtra(getExtraFirstLabel(),getDefaultTab())
            if(getSkillTab()==currentTab)
                trafficSignsAndSkillFragment.setInitTab("答题技巧")
            else {
                if (getStatuteTab() == currentTab)
                    trafficSignsAndSkillFragment.setInitTab("最新法规")
                else
                    trafficSignsAndSkillFragment.setInitTab("图标速记")
            }
        }else trafficSignsAndSkillFragment.setInitTab("图标速记")

        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // then this transaction is not kept in that saved state.
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout,trafficSignsAndSkillFragment).commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int = R.layout.activity_traffic_signs_and_skill

    override fun getStatName(): String = "图标技巧页"

    override fun onContentViewCreated(savedInstanceState: Bundle?, contentView: View?) {
        super.onContentViewCreated(savedInstanceState, contentView)
        setPageTitle("图标技巧")
        initTitleBar()
    }

}
