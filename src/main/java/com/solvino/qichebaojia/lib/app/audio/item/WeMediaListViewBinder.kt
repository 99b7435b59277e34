/*
 * Turns a WeMediaListItem into a row holding a nested RecyclerView. The holder is built from the
 * inflated layout when it is created, and each bind gives that holder a fresh WeMediaListAdapter
 * over the item's list.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA

import me.drakeet.multitype.ItemViewBinder

class WeMediaListViewBinder(private val statProvider: UserBehaviorStatProviderA) :
        ItemViewBinder<WeMediaListItem, WeMediaListHolder>() {

    override fun onBindViewHolder(holder: WeMediaListHolder, item: WeMediaListItem) {
        // A new adapter is made on every bind, so a recycled holder never keeps the previous
        // item's list.
        holder.recyclerView.adapter = WeMediaListAdapter(statProvider, item.weMediaList)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WeMediaListHolder {
        val view = inflater.inflate(R.layout.mcbd__we_media_list, parent, false)
        return WeMediaListHolder(view)
    }
}
