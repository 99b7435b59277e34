/*
 * Asks step one's gender question and holds bindQuestion, which all three step-one fragments use
 * to fill the shared layout. Each fragment inflates the layout and keeps the root in initViews,
 * and initData then binds the title and options, so initData must run after initViews. A tap
 * stores the value through the caller's lambda, moves the selection to that row and asks the
 * parent step-one fragment to advance.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs

/** Step one's first question: who will drive the car. */
class BuyCarGuideGenderFragment : BaseFragment() {
    private lateinit var root: View

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_question, container, false)
        return root
    }

    override fun initData() {
        // Gender is stored as a code: "男" as "1" and "女" as "2".
        bindQuestion(this, root, "您的性别", listOf("男" to "1", "女" to "2"), UserDnaInfoPrefs.from().gender) {
            UserDnaInfoPrefs.from().gender = it
        }
    }

    override fun getStatName(): String = "五步购车法性别页"
}

/**
 * Shows the question and one row per option (label to kept value), the kept answer selected; a
 * tap keeps the option's value and moves step one on to its next page.
 */
internal fun bindQuestion(fragment: BaseFragment, root: View, title: String, options: List<Pair<String, String>>,
                          answer: String?, keep: (String) -> Unit) {
    root.findViewById<TextView>(R.id.tv_buy_car_guide_question_title).text = title
    val layout = root.findViewById<LinearLayout>(R.id.layout_buy_car_guide_question_options)
    // Removing the old rows first keeps a second bind from doubling the options.
    layout.removeAllViews()
    val inflater = LayoutInflater.from(root.context)
    for ((label, value) in options) {
        val option = inflater.inflate(R.layout.mcbd__buy_car_guide_question_option, layout, false) as TextView
        option.text = label
        // The kept answer is matched against each option's value, so a null or unknown answer
        // leaves every row unselected.
        option.isSelected = value == answer
        option.setOnClickListener {
            keep(value)
            for (i in 0 until layout.childCount) {
                layout.getChildAt(i).isSelected = layout.getChildAt(i) === option
            }
            (fragment.parentFragment as? BuyCarGuideStepOneFragment)?.next()
        }
        layout.addView(option)
    }
}
