/*
 * Singleton click handler that opens the paid VIP page from the current activity with
 * CarStyle.XIAO_CHE, the current kemu style and the argument "34", then records a tracking event.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice

import android.view.View
import style.KemuStyleManager
import app.vip.codes.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.synchronization.style.CarStyle
import com.quarador.jiakao.android.utils.EventTracker

  internal object KejianVipEntryClickListener : View.OnClickListener{

    override fun onClick(v: View?) {
        PaidVipManager.getInstance()
                .startVipPage(
                        CallalinConfig.getCurrentActivity(), CarStyle.XIAO_CHE,
                        KemuStyleManager.getInstance().getKemuStyle(),
                        "34")

        EventTracker.onEvent("答题页-科目一-引流入口")
    }

}
