/*
 * Fills the shared entrance row for step five, forwarding each tap to the listener method that
 * matches its label.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five

import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceRowBinder

/** Step five's entrance icons: buying red packets, trade-in, cost calculator and a car loan. */
class TopEntranceViewBinder(private val listener: OnEntranceClickListener) : TopEntranceRowBinder() {

    /**
     * Order sets position: the first pair goes to the first of the four views.
     */
    override fun entrances(): List<Pair<String, () -> Unit>> = listOf(
            "购车红包" to { listener.onClickRedPackage() },
            "置换买车" to { listener.onClickChange() },
            "购车计算" to { listener.onClickCalculator() },
            "贷款买车" to { listener.onClickLoan() })

    interface OnEntranceClickListener {
        fun onClickRedPackage()
        fun onClickChange()
        fun onClickCalculator()
        fun onClickLoan()
    }
}
