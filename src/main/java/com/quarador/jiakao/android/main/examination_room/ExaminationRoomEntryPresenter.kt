/*
 * Populates an examination-room entry view from its model and attaches a shared click handler.
 * fillView shows the city, a date range and a count. A click logs an event, then opens a
 * configured URL with the current city, car style and subject appended.
 */
package com.quarador.jiakao.android.main.examination_room

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils2
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import style.CarStyleManager
import style.KemuStyleManager
import city.CityManager
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker
import java.util.Date

class ExaminationRoomEntryPresenter(view: ExaminationRoomEntryView) : BasePresenter2<ExaminationRoomEntryView, ExaminationRoomEntryModel>(view) {

    override fun bind(model: ExaminationRoomEntryModel?) {
        // A null model throws here through the non-null assertion.
        fillView(model!!)
    }

    fun fillView(model: ExaminationRoomEntryModel) {
        view.examinationRoomInfoGps.text = model.city
        val start = DateUtils2.format(Date(model.startTime), "yyyy.MM.dd")
        val end = DateUtils2.format(Date(model.endTime), "yyyy.MM.dd")
        view.examinationRoomInfoTime.text = "$start ~ $end"
        view.examinationRoomInfoNum.text = "${model.count}个"
        view.view.setOnClickListener(ExaminationRoomEntryClickListener)
    }

}

/**
 * This shared, stateless listener reads the city, car style and subject when clicked, not from the
 * bound model.
 */
private object ExaminationRoomEntryClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        EventTracker.onEvent("首页-${KemuStyleManager.getInstance().kemuStyle.kemuName}-考场信息查询")
        val cityCode = CityManager.getInstance().currentCityCode
        val carStyle = CarStyleManager.getInstance().carStyle.dbCarStyle
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle.value
        // The parameters start with '&', so the configured URL string must already contain a query
        // part.
        WebPageLauncher.openUrl(CallalinConfig.getCurrentActivity(), CallalinConfig.getContext().getString(R.string.examination_room_url) + "&cityCode=$cityCode&tiku=$carStyle&kemu=$kemuStyle")
    }
}
