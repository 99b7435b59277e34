/*
 * Handles clicks on the invite-coach button: it records one statistics event chosen by the current
 * KemuStyle, then hands an invite page address to UrlNavigator. When the bound entity has a
 * studentName, it is appended as the studentName query parameter. MyCoachPresenter attaches a new
 * instance to the second action button of a coach whose coachId is not positive.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View

import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.synchronization.style.KemuStyle

import style.KemuStyleManager
import app.booking.EventStatistics

internal class InviteCoachClickListener constructor(val bindCoachEntity: BindCoachEntity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only KEMU_2 and KEMU_3 record an event; any other style skips logging but still
        // navigates.
        if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-教练模块-科二")
        } else if(KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_3) {
            EventStatistics.recordEvent("jiaxiao201605", "引导教练入驻-教练模块-科三")
        }
        // An empty or missing studentName leaves the parameter off, so the page opens with only
        // the share keys.
        UrlNavigator.navigate(
                if (!StringUtils.isEmpty(bindCoachEntity.studentName))
                    "https://share.site.example/activity.site.example/jiaxiaozhijia-yqjl/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl&studentName=" + bindCoachEntity.studentName
                else
                    "https://share.site.example/activity.site.example/jiaxiaozhijia-yqjl/?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-yqjl")
    }
}
