/*
 * Wraps a possibly null WeMedia list and shows it only when it holds at least four entries.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.model.entity.WeMedia

class WeMediaListItem(val weMediaList: List<WeMedia>?) {
    fun shouldShow(): Boolean {
        return CollectionUtils.size(weMediaList) >= 4
    }
}
