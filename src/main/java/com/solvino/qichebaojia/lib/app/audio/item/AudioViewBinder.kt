/*
 * Lets a multitype list show AudioItem rows. It inflates the audio row layout into an AudioHolder
 * that shares this binder's stat provider, and each bind hands the item's four values to update.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider

import me.drakeet.multitype.ItemViewBinder

class AudioViewBinder(private val statProvider: UserBehaviorStatProvider) : ItemViewBinder<AudioItem, AudioHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AudioHolder {
        return AudioHolder(inflater.inflate(R.layout.mcbd__audio_item, parent, false), statProvider)
    }

    override fun onBindViewHolder(holder: AudioHolder, item: AudioItem) {
        holder.update(item.audio, item.drawBottomLine, item.isRightStyle, item.sourceSymbol)
    }
}
