/*
 * Keeps up to four entries in a fixed array, one slot per setter. setFirstContent fills slot 0 and
 * may add a second icon. The other three setters fill slots 1 to 3 with no extra icon.
 */
package com.quarador.jiakao.android.main.model

import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * The four entries of a 科二/科三 subject panel: each an icon, a title and a line under it; the
 * first may carry a second icon.
 */
class LightVoiceModel : BaseModel {
    var kemuStyle: KemuStyle? = null
    /**
     * Slots that were never set stay null, so anything reading entries must skip them. Calling a
     * setter again replaces its slot.
     */
    val entries = arrayOfNulls<Entry>(4)

    class Entry(val iconRes: Int, val title: String, val subTitle: String, val extraIconRes: Int)

    @JvmOverloads
    fun setFirstContent(iconRes: Int, title: String, subTitle: String, extraIconRes: Int = 0) {
        entries[0] = Entry(iconRes, title, subTitle, extraIconRes)
    }

    fun setSecondContent(iconRes: Int, title: String, subTitle: String) {
        entries[1] = Entry(iconRes, title, subTitle, 0)
    }

    fun setThirdContent(iconRes: Int, title: String, subTitle: String) {
        entries[2] = Entry(iconRes, title, subTitle, 0)
    }

    fun setFourthContent(iconRes: Int, title: String, subTitle: String) {
        entries[3] = Entry(iconRes, title, subTitle, 0)
    }
}
