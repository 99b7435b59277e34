/*
 * Pages a horizontal pager through up to three vehicle series, each card showing a logo, a name,
 * an audio count and up to two audio rows bound through AudioHolder. instantiateItem inflates each
 * page, adds it to the container and returns the view itself as the page key, so isViewFromObject
 * compares the view with that key and destroyItem removes it again. getItemPosition returns
 * POSITION_NONE, so every page is rebuilt after notifyDataSetChanged. With more than one page,
 * each page takes 84 percent of the pager width.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioHolder
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils

class GuessLikePagerAdapter(
        private val data: List<SerialAudioList>?,
        private val statProvider: UserBehaviorStatProviderA
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return LayoutInflater.from(container.context)
                .inflate(R.layout.mcbd__audio_guess_like_pager_item, container, false)
                .apply {
                    val ivImage = findViewById<ImageView>(R.id.iv_audio_guess_like_pager_item_image)
                    val tvName = findViewById<TextView>(R.id.tv_audio_guess_like_pager_item_name)
                    val tvCount = findViewById<TextView>(R.id.tv_audio_guess_like_pager_item_count)
                    val item1 = findViewById<View>(R.id.layout_audio_guess_like_pager_item_1)
                    val item2 = findViewById<View>(R.id.layout_audio_guess_like_pager_item_2)
                    // position is always below getCount, which is at most data.size, so this get
                    // stays in range.
                    data?.get(position)?.also { data ->
                        val serial = data.serialAudioSummary?.serial
                        ImageUtils.displayImage(ivImage, serial?.logoUrl)
                        tvName.text = serial?.name
                        tvCount.text = "${data.serialAudioSummary?.audioCount}条语音点评"
                        // takeIf guards the list size: a list with one audio gives audio1 and a
                        // null audio2.
                        val audio1 = data.audioList?.takeIf { (it?.size ?: 0) >= 1 }?.get(0)
                        val audio2 = data.audioList?.takeIf { (it?.size ?: 0) >= 2 }?.get(1)
                        // The first row uses the right-hand style only when a second audio exists
                        // to sit beside it.
                        AudioHolder(item1, statProvider)
                                .update(audio1, drawBottomLine = false, isRightStyle = audio2 != null, sourceSymbol = "点击猜你喜欢车系音频")
                        AudioHolder(item2, statProvider)
                                .update(audio2, drawBottomLine = false, isRightStyle = false, sourceSymbol = "点击猜你喜欢车系音频")
                        // INVISIBLE rather than GONE keeps the space of a missing row.
                        item1.visibility = if (audio1 == null) View.INVISIBLE else View.VISIBLE
                        item2.visibility = if (audio2 == null) View.INVISIBLE else View.VISIBLE
                        setOnClickListener {
                            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车系")
                            // A missing serial opens the series screen with id 0 and a null name.
                            SerialAudioActivity.launch(context, serial?.id
                                    ?: 0L, serial?.name)
                        }
                    }
                }.also {
                    // The page fills the container and is returned as its own key.
                    container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
    }

    override fun destroyItem(container: ViewGroup, position: Int, tag: Any) {
        container.removeView(tag as View)
    }

    override fun isViewFromObject(view: View, tag: Any): Boolean {
        return view == tag
    }


    override fun getPageWidth(position: Int): Float {
        // A single page fills the pager; otherwise each page takes 0.84 of its width.
        return if (count == 1) 1F else 0.84F
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getCount(): Int {
        // At most three pages are shown, and null data gives none.
        return data?.size?.coerceAtMost(3) ?: 0
    }
}
