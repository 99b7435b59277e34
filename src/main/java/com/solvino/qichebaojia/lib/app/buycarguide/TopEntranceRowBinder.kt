/*
 * Binds the shared four-slot entrance row. A subclass supplies label and click-action pairs, and
 * each bind writes them into the four text views in order. The list is asked for again on every
 * bind, so a subclass may build it fresh each time.
 */
package com.solvino.qichebaojia.lib.app.buycarguide

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvino.qichebaojia.lib.R

import me.drakeet.multitype.ItemViewBinder

/** A guide step's row of four entrance icons: each step names them and what a tap does, in order. */
abstract class TopEntranceRowBinder : ItemViewBinder<TopEntranceItem, TopEntranceRowBinder.ViewHolder>() {

    protected abstract fun entrances(): List<Pair<String, () -> Unit>>

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_top_entrance_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TopEntranceItem) {
        // Pair i goes to view i. At most four pairs fit, and views past the end of the list keep
        // what they showed before.
        entrances().forEachIndexed { index, (label, onClick) ->
            holder.entrances[index].text = label
            holder.entrances[index].setOnClickListener { onClick() }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fixed at four views, in the order of the layout's numbered ids.
         */
        internal val entrances: Array<TextView> = arrayOf(
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_1),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_2),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_3),
                itemView.findViewById(R.id.tv_buy_car_guide_top_entrance_4)
        )
    }
}
