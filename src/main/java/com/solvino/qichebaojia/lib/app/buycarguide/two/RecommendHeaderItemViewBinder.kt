/*
 * Shows a RecommendHeaderItem's text as a single header row in a multi-type list.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvino.qichebaojia.lib.R

import me.drakeet.multitype.ItemViewBinder

class RecommendHeaderItemViewBinder : ItemViewBinder<RecommendHeaderItem, RecommendHeaderItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_recommend_header_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecommendHeaderItem) {
        // Binding replaces the text every time, so a recycled row shows no stale header.
        holder.tvText.text = item.text
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once, when the holder is created, so each bind only sets the
         * text.
         */
        internal val tvText: TextView = itemView.findViewById(R.id.tv_buy_car_guide_recommend_header)
    }
}
