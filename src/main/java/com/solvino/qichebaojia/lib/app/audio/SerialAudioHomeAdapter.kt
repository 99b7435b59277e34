/*
 * Feeds PinnedHeaderListView with one section per AudioSerialGroup, titled by its groupName, and
 * one row per series in that group's itemList, showing the series name and audio count. Row and
 * header views are reused through holder objects kept in each view's tag. getSectionIndex and
 * getSectionForLetter let the activity's letter bar turn a letter into the flat row where that
 * section's header sits.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter

class SerialAudioHomeAdapter(
        var data: List<AudioSerialGroup>?
) : SectionedBaseAdapter() {

    /**
     * Null data yields null, and getItem then yields null as well.
     */
    fun getGroupItem(section: Int): AudioSerialGroup? {
        return if (data != null) data!![section] else null
    }

    override fun getItem(section: Int, position: Int): AudioSerialGroup.AudioSerial? {
        return getGroupItem(section)?.itemList?.get(position)
    }

    override fun getItemId(section: Int, position: Int): Long {
        // Combines section and position into one id. Example: section 2, position 3 gives 203.
        return (100 * section + position).toLong()
    }

    override fun getSectionCount(): Int {
        return CollectionUtils.size(data)
    }

    override fun getCountForSection(section: Int): Int {
        return CollectionUtils.size(data?.get(section)?.itemList)
    }

    override fun getItemView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: ItemViewHolder

        val tmpView: View = if (convertView == null) {
            viewHolder = ItemViewHolder()
            inflater.inflate(R.layout.mcbd__serial_audio_home_item, parent, false)
                    .apply {
                        viewHolder.tvTitle = findViewById(R.id.tv_serial_audio_home_item_name)
                        viewHolder.tvCount = findViewById(R.id.tv_serial_audio_home_item_count)
                        viewHolder.vDivider = findViewById(R.id.v_serial_audio_home_item_divider)
                        tag = viewHolder
                    }
        } else {
            // A recycled view already carries its holder, so no view lookups are repeated.
            viewHolder = convertView.tag as ItemViewHolder
            convertView// 复用view
        }

        val item = getItem(section, position)
        viewHolder.tvTitle?.apply {
            text = item?.serial?.name
        }
        viewHolder.tvCount?.apply {
            // The count is converted to text and joined with the fixed suffix.
            text = item?.audioCount?.toString() + "条语音点评"
        }
        viewHolder.vDivider?.apply {
            // Hidden on the last row of each section so that no divider sits right above the next
            // section's header.
            visibility = if (position == getCountForSection(section) - 1) View.INVISIBLE else View.VISIBLE
        }

        return tmpView
    }

    override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: SectionHeaderViewHolder
        val tmpView: View = if (convertView == null) {
            viewHolder = SectionHeaderViewHolder()
            inflater.inflate(R.layout.mcbd__common_brand_list_section_header_item, parent, false)
                    .apply {
                        viewHolder.tvTitle = findViewById(R.id.tv_brand_list_section_header_title)
                        tag = viewHolder
                    }
        } else {
            viewHolder = convertView.tag as SectionHeaderViewHolder
            convertView
        }
        viewHolder.tvTitle?.apply {
            text = getGroupItem(section)?.groupName
        }
        return tmpView
    }

    /**
     * header 可能有多个，计算实际的 position
     */
    fun getSectionIndex(section: Int): Int {
        // Each earlier section takes one header row plus its items. Example: sections with 3 and 2
        // items put section 2 at (1+3)+(1+2) = 7. Section 0 gives 0, and so does -1, because the
        // range is then empty.
        return (0 until section)
                .fold(0, { a, b -> a + 1 + getCountForSection(b) })
    }

    fun getSectionForLetter(letter: Int): Int {
        var section = -1

        // Returns the first matching section. Matching is case-insensitive on the group name, but
        // the letter passed in is compared as given.
        for (idx in 0 until sectionCount) {
            val groupItem = data?.get(idx)
            val groupName = groupItem?.groupName?.toUpperCase()
            val char = groupName?.get(0)?.code
            if (letter == char) {
                section = idx
                break
            }
        }

        return section
    }

    private class ItemViewHolder {
        var tvTitle: TextView? = null
        var tvCount: TextView? = null
        var vDivider: View? = null
    }

    private class SectionHeaderViewHolder {
        var tvTitle: TextView? = null
    }
}
