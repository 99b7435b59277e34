/*
 * Backs a grid of LightVoiceModel items: setData swaps in a copy of the list, getView binds the
 * title, the text and a playing highlight, and item ids are the positions.
 */
package com.quarador.jiakao.android.light_voice.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.light_voice.model.LightVoiceModel

/**
 * The voice grid: each voice's title and text; the one playing is lit yellow.
 */
class VoiceAdapter(private val context: Context?) : BaseAdapter() {

    enum class Mode {
        UNEDITABLE, NORMAL
    }

    var mode = Mode.NORMAL
    var data: MutableList<LightVoiceModel> = ArrayList()
        private set

    /**
     * Copies the list, so later changes to the caller's list don't reach the grid, and null gives
     * an empty list. No notifyDataSetChanged is called here, so the caller must call it.
     */
    fun setData(list: List<LightVoiceModel>?) {
        data = ArrayList(list ?: emptyList())
    }

    override fun getCount() = data.size

    override fun getItem(position: Int): LightVoiceModel = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: View.inflate(context ?: parent.context, R.layout.jiakao__voice_item, null)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.voice_item_title).text = item.title
        view.findViewById<TextView>(R.id.voice_item_content).text = item.content
        // Set on every bind, in both cases, because a recycled row would otherwise keep an earlier
        // item's highlight.
        view.setBackgroundColor(if (item.playing) Color.parseColor("#FFF59D") else Color.WHITE)
        return view
    }
}
