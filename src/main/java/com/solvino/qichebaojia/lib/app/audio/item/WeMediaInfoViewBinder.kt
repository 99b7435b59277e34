/*
 * Lets a multitype list show a WeMediaInfoItem. onCreateViewHolder inflates the head layout with
 * attachToRoot false, so the list adds the view itself. Holder looks up its three views once, and
 * each bind loads the avatar and sets the name and introduction.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.utils.ImageUtils

import me.drakeet.multitype.ItemViewBinder

/** The we-media page's head: the account's avatar, name and introduction. */
class WeMediaInfoViewBinder : ItemViewBinder<WeMediaInfoItem, WeMediaInfoViewBinder.Holder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.mcbd__we_media_info_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, item: WeMediaInfoItem) {
        ImageUtils.displayImage(holder.ivAvatar, item.weMedia.avatar)
        holder.tvName.text = item.weMedia.name
        holder.tvDesc.text = item.weMedia.description
    }

    /**
     * Caches the three child views at creation, so binding needs no lookups.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_we_media_info_avatar)
        val tvName: TextView = itemView.findViewById(R.id.tv_we_media_info_name)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_we_media_info_desc)
    }
}
