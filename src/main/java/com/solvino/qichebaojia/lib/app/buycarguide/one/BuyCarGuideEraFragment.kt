/*
 * Asks step one's age question on the shared question layout and stores the chosen decade in the
 * user preferences, showing any stored one as selected.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs

/** Step one's third question: the decade the user was born in. */
class BuyCarGuideEraFragment : BaseFragment() {
    private lateinit var root: View

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_question, container, false)
        return root
    }

    override fun initData() {
        // Stored values are two-digit decades, e.g. "00后" stores "00", and they are matched as
        // strings, not numbers.
        bindQuestion(this, root, "您的年龄", listOf("70后" to "70", "80后" to "80", "90后" to "90", "00后" to "00"),
                UserDnaInfoPrefs.from().era) {
            UserDnaInfoPrefs.from().era = it
        }
    }

    override fun getStatName(): String = "五步购车法年龄页"
}
