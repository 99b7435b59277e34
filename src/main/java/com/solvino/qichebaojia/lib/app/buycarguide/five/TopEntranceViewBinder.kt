package com.solvino.qichebaojia.lib.app.buycarguide.five

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem

import me.drakeet.multitype.ItemViewBinder

/** Step five's entrance icons: buying red packets, trade-in, cost calculator and a car loan. */
class TopEntranceViewBinder(private val listener: OnEntranceClickListener) : ItemViewBinder<TopEntranceItem, TopEntranceViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_top_entrance_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TopEntranceItem) {
        bind(holder.entrances[0], "购车红包") { listener.onClickRedPackage() }
        bind(holder.entrances[1], "置换买车") { listener.onClickChange() }
        bind(holder.entrances[2], "购车计算") { listener.onClickCalculator() }
        bind(holder.entrances[3], "贷款买车") { listener.onClickLoan() }
    }

    private fun bind(view: TextView, label: String, onClick: () -> Unit) {
        view.text = label
        view.setOnClickListener { onClick() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val entrances: Array<TextView> = arrayOf(
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_1),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_2),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_3),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_4)
        )
    }

    interface OnEntranceClickListener {
        fun onClickRedPackage()
        fun onClickChange()
        fun onClickCalculator()
        fun onClickLoan()
    }
}
