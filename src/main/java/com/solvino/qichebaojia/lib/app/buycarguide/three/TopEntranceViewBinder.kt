package com.solvino.qichebaojia.lib.app.buycarguide.three

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.TopEntranceItem

import me.drakeet.multitype.ItemViewBinder

/** Step three's entrance icons: help choosing, compare, cost calculator and the first car's configuration. */
class TopEntranceViewBinder(private val listener: OnEntranceClickListener) : ItemViewBinder<TopEntranceItem, TopEntranceViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_top_entrance_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TopEntranceItem) {
        bind(holder.entrances[0], "帮选车") { listener.onClickHelpChoose() }
        bind(holder.entrances[1], "车型对比") { listener.onClickPK() }
        bind(holder.entrances[2], "购车计算") { listener.onClickCalculator() }
        bind(holder.entrances[3], "参数概述") { listener.onClickConfiguration() }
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
        fun onClickHelpChoose()
        fun onClickPK()
        fun onClickCalculator()
        fun onClickConfiguration()
    }
}
