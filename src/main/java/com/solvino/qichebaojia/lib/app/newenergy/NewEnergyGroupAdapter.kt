/*
 * Shows new-energy series under brand headers in one RecyclerView by flattening the groups into a
 * row list when the adapter is built. Each group gives a header row and then its series rows, all
 * tagged with the group's index, so later changes to groups are not seen. getSectionForLetter and
 * getSectionIndex work as a pair: a letter index finds the first brand under a letter, then the
 * row of that brand's header to scroll to. Series rows reuse NewEnergyNormalAdapter's holder, so
 * they look and act as in the flat list.
 */
package com.solvino.qichebaojia.lib.app.newenergy

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.model.entity.NewEnergyBrandGroup
import com.solvino.qichebaojia.lib.model.entity.SerialEntity

/**
 * New-energy series by brand: each brand (a section) starts with a header row of its letter and
 * name, followed by its series rows.
 */
class NewEnergyGroupAdapter(private val groups: List<NewEnergyBrandGroup>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Each row: the section's header (serial null) or one of its series. */
    private class Row(val section: Int, val serial: SerialEntity?)

    private val rows = ArrayList<Row>()

    /**
     * Example: group A with [s1, s2] and group B with a null serialList give rows H(0), s1, s2,
     * H(1). A brand without series still gets its header.
     */
    init {
        groups.forEachIndexed { section, group ->
            rows.add(Row(section, null))
            group.serialList?.forEach { rows.add(Row(section, it)) }
        }
    }

    /** The first section under the letter, or -1 when no brand has it. */
    fun getSectionForLetter(letter: String): Int = groups.indexOfFirst { letter.equals(it.firstLetter, ignoreCase = true) }

    /** The row of the section's header. */
    fun getSectionIndex(section: Int): Int = rows.indexOfFirst { it.section == section && it.serial == null }

    /**
     * A null serial is what marks a header, so series rows must never carry a null serial.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position].serial == null) TYPE_HEADER else TYPE_SERIAL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            // The header layout's root must be a TextView, because onBindViewHolder casts itemView
            // to one.
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mcbd__new_energy_group_header, parent, false)) {}
        } else {
            NewEnergyNormalAdapter.SerialHolder.create(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row.serial == null) {
            // Header text is the group's first letter, two spaces and the brand name. If the brand
            // is missing, only the letter and the spaces remain.
            val group = groups[row.section]
            (holder.itemView as TextView).text = group.firstLetter + "  " + (group.brand?.name ?: "")
        } else {
            (holder as NewEnergyNormalAdapter.SerialHolder).bind(row.serial)
        }
    }

    override fun getItemCount(): Int = rows.size

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SERIAL = 1
    }
}
