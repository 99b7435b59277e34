/*
 * Binds the add-a-car-model row, whose layout shows no item data, and forwards each tap to a
 * listener set from outside.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem

import me.drakeet.multitype.ItemViewBinder

/** The "add a car model" row of steps three and four; a tap asks the listener to open the car picker. */
class SelectCarItemViewBinder : ItemViewBinder<SelectCarItem, SelectCarItemViewBinder.ViewHolder>() {
    /**
     * The click lambda reads this at tap time, so a listener set after binding still takes effect,
     * and while it is null taps do nothing.
     */
    private var listener: OnSelectCarListener? = null

    fun setListener(listener: OnSelectCarListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_select_car_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SelectCarItem) {
        holder.itemView.setOnClickListener { listener?.onSelectCar() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnSelectCarListener {
        fun onSelectCar()
    }
}
