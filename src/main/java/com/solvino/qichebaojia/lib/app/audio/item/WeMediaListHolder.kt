/*
 * Holds the strip's RecyclerView and gives it a horizontal, non-reversed linear layout once, when
 * the holder is created. The adapter is set by whoever binds the holder.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.solvino.qichebaojia.lib.R

/** The we-media strip: a horizontal row of accounts. */
class WeMediaListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_we_media_list).apply {
        layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
