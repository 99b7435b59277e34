/*
 * Supplies step four's row of entrance labels, each paired with a lambda that forwards the tap to
 * the matching listener method.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four

import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceRowBinder

/** Step four's entrance icons: taking delivery, compare, cost calculator and a car loan. */
class TopEntranceViewBinder(private val listener: OnEntranceClickListener) : TopEntranceRowBinder() {

    /**
     * Each lambda calls the listener only when it runs, so nothing is invoked while the list is
     * built.
     */
    override fun entrances(): List<Pair<String, () -> Unit>> = listOf(
            "提车作业" to { listener.onClickPickupCar() },
            "车型对比" to { listener.onClickPK() },
            "购车计算" to { listener.onClickCalculator() },
            "贷款买车" to { listener.onClickLoan() })

    interface OnEntranceClickListener {
        fun onClickPickupCar()
        fun onClickPK()
        fun onClickCalculator()
        fun onClickLoan()
    }
}
