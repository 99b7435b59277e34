/*
 * Binds the add-a-series row, whose layout shows no item data, and forwards each tap to a listener
 * set from outside.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem

import me.drakeet.multitype.ItemViewBinder

/** The "add a series" row of step two; a tap asks the listener to open the car picker. */
class SelectCarItemViewBinder : ItemViewBinder<SelectCarItem, SelectCarItemViewBinder.ViewHolder>() {
    /**
     * The click lambda reads this at tap time, so a listener set after binding still takes effect,
     * and while it is null taps do nothing.
     */
    private var listener: OnSelectSerialListener? = null

    fun setListener(listener: OnSelectSerialListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_select_car_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SelectCarItem) {
        // The click listener is attached again on every bind, replacing the one left on a recycled
        // row.
        holder.itemView.setOnClickListener { listener?.onSelectSerial() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnSelectSerialListener {
        fun onSelectSerial()
    }
}
