/*
 * Holds a festival reminder's display flag, text and link alongside the festival passed at
 * construction.
 */
package festival

import cn.callalin.android.mars.student.refactor.business.festival.Festival

class FestivalInfo(festival: Festival) {
    var isShow: Boolean = false //节日提醒是否展示

    var title: String? = null //节日文本

    var actionUrl: String? = null //跳转链接

    var festival: Festival? = festival
}
