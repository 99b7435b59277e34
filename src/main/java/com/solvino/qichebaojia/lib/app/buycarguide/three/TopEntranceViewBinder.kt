/*
 * Supplies step three's row of entrance labels, each paired with a lambda that forwards the tap to
 * the matching listener method.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceRowBinder

/** Step three's entrance icons: help choosing, compare, cost calculator and the first car's configuration. */
class TopEntranceViewBinder(private val listener: OnEntranceClickListener) : TopEntranceRowBinder() {

    /**
     * Each lambda calls the listener only when it runs, so nothing is invoked while the list is
     * built.
     */
    override fun entrances(): List<Pair<String, () -> Unit>> = listOf(
            "帮选车" to { listener.onClickHelpChoose() },
            "车型对比" to { listener.onClickPK() },
            "购车计算" to { listener.onClickCalculator() },
            "参数概述" to { listener.onClickConfiguration() })

    interface OnEntranceClickListener {
        fun onClickHelpChoose()
        fun onClickPK()
        fun onClickCalculator()
        fun onClickConfiguration()
    }
}
