/*
 * Adapts a nullable list of accounts to a RecyclerView. Each row shows an avatar and a name, and a
 * tap logs a stat event and opens the account's page with its id and name. A null list counts as
 * empty, so the strip simply shows nothing.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.WeMediaActivity
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils

/** The accounts of the we-media strip; a tap opens the account's page. */
class WeMediaListAdapter(
        private val statProvider: UserBehaviorStatProvider,
        private val data: List<WeMedia>?
) : RecyclerView.Adapter<WeMediaListAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.mcbd__we_media_list_item, parent, false))
    }

    /**
     * The listener is set on every bind, replacing the one left from the row's previous account.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val weMedia = data?.get(position) ?: return
        ImageUtils.displayImage(holder.ivAvatar, weMedia.avatar)
        holder.tvName.text = weMedia.name
        holder.itemView.setOnClickListener {
            // The stat is logged before the page opens, once per tap.
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击自媒体")
            WeMediaActivity.launch(it.context, weMedia.id, weMedia.name)
        }
    }

    override fun getItemCount(): Int = data?.size ?: 0

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_we_media_list_item_avatar)
        val tvName: TextView = itemView.findViewById(R.id.tv_we_media_list_item_name)
    }
}
