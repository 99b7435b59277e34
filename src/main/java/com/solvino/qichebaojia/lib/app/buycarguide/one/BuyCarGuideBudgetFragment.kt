/*
 * Asks step one's budget question on the shared question layout, shows the stored price range as
 * selected, and writes a tapped range back to the user preferences.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs

/** Step one's second question: the budget, kept as "min-max" in 万. */
class BuyCarGuideBudgetFragment : BaseFragment() {
    private lateinit var root: View

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_question, container, false)
        return root
    }

    override fun initData() {
        // Stored values are bounds without a unit, e.g. tapping "10-15万" stores "10-15"; the first
        // option starts at 0.
        bindQuestion(this, root, "您的购车预算", listOf("10万以下" to "0-10", "10-15万" to "10-15", "15-20万" to "15-20",
                "20-30万" to "20-30", "30-50万" to "30-50", "50-100万" to "50-100"), UserDnaInfoPrefs.from().priceRange) {
            UserDnaInfoPrefs.from().priceRange = it
        }
    }

    override fun getStatName(): String = "五步购车法预算页"
}
