/*
 * Shows new-energy series as a flat list. It also supplies SerialHolder, the row that
 * NewEnergyGroupAdapter reuses for its series rows. The holder fills in the name and price range
 * and opens the series' detail page on a tap.
 */
package com.solvino.qichebaojia.lib.app.newenergy

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity
import com.solvino.qichebaojia.lib.model.entity.SerialEntity
import com.solvino.qichebaojia.lib.utils.McbdUtils

/** New-energy series in the server's order, one row each; a tap opens the series' page. */
class NewEnergyNormalAdapter(private val serialList: List<SerialEntity>?) : RecyclerView.Adapter<NewEnergyNormalAdapter.SerialHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SerialHolder = SerialHolder.create(parent)

    override fun onBindViewHolder(holder: SerialHolder, position: Int) {
        // A null list gives a count of 0, so this bind is never reached when the list is null.
        holder.bind(serialList!![position])
    }

    override fun getItemCount(): Int = serialList?.size ?: 0

    /** A series row: name and guide price span. */
    class SerialHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tv_new_energy_serial_name)
        private val tvPrice: TextView = view.findViewById(R.id.tv_new_energy_serial_price)

        fun bind(serial: SerialEntity) {
            tvName.text = serial.name
            // The price text is built by McbdUtils from the series' minimum and maximum prices.
            tvPrice.text = McbdUtils.formatPriceWithW(serial.minPrice, serial.maxPrice)
            // The listener is set again on every bind, so a recycled row opens the series it now
            // shows rather than an earlier one.
            itemView.setOnClickListener { SerialDetailActivity.launch(it.context, serial, 0) }
        }

        companion object {
            /**
             * Inflates without attaching, because RecyclerView adds the view itself.
             */
            fun create(parent: ViewGroup): SerialHolder =
                SerialHolder(LayoutInflater.from(parent.context).inflate(R.layout.mcbd__new_energy_serial_item, parent, false))
        }
    }
}
