/*
 * Adapts a list of recommended series results to rows of logo, name and formatted price span. The
 * adapter keeps its own copy of the items, so later changes to the caller's list show only after
 * replaceAll is called.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils

/** The series the user is about to confirm as intended cars: picture, name and price span. */
class ResultAdapter(private val context: Context, items: List<DnaResultItem>?) : BaseAdapter() {
    /**
     * A null list gives an empty adapter.
     */
    private val items = ArrayList<DnaResultItem>(items ?: emptyList())

    fun replaceAll(newItems: List<DnaResultItem>?) {
        items.clear()
        if (newItems != null) {
            items.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Row ids are series ids, e.g. the row for series 42 reports id 42.
     */
    override fun getItemId(position: Int): Long = items[position].serial.id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows may be recycled, and every field is set again on each call, so no stale picture or
        // text remains.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.mcbd__buy_car_guide_two_result_item, parent, false)
        val serial = items[position].serial
        ImageUtils.displayImage(view.findViewById<ImageView>(R.id.iv_buy_car_guide_two_result_item_image), serial.logoUrl)
        view.findViewById<TextView>(R.id.tv_buy_car_guide_two_result_item_name).text = serial.name
        view.findViewById<TextView>(R.id.tv_buy_car_guide_two_result_item_price).text = McbdUtils.formatPriceWithW(serial.minPrice, serial.maxPrice)
        return view
    }
}
