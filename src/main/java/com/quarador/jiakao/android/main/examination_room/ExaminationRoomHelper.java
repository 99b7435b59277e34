/*
 * Asks the server for the exam-room summary of the current city, car type and subject, and turns
 * the reply into an ExaminationRoomEntryModel. The city code and car type are read from
 * CityManager and CarStyleManager at call time, so each call follows whatever those hold then.
 */
package com.quarador.jiakao.android.main.examination_room;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.synchronization.style.KemuStyle;
import city.CityManager;
import style.CarStyleManager;

/** The exam-room lookup entry of a subject page: the city's exam rooms and their open period. */
public class ExaminationRoomHelper extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    /** Null when the city has no exam rooms for the subject or the request fails. */
    public ExaminationRoomEntryModel getEntryModel(KemuStyle kemuStyle) {
        try {
            JSONObject data = httpGet("/api/open/examination-room/summary.htm?cityCode="
                    + CityManager.getInstance().getCurrentCityCode()
                    + "&tiku=" + CarStyleManager.getInstance().getCarStyle().getDbCarStyle()
                    + "&kemu=" + kemuStyle.getValue()).getData();
            // A missing data object and a count of zero or less both mean no card. For example, a
            // count of 0 gives null, and a count of 3 builds the model.
            if (data == null || data.getIntValue("count") <= 0) {
                return null;
            }
            // fastjson's getLongValue gives 0 when startTime or endTime is absent, so a partial
            // reply still builds a model.
            return new ExaminationRoomEntryModel(data.getString("city"), data.getLongValue("startTime"),
                    data.getLongValue("endTime"), data.getIntValue("count"));
        } catch (Exception e) {
            // Every exception is logged under this class's tag and not rethrown, so the caller
            // only ever sees a model or null.
            Logger.e("ExaminationRoomHelper", "exam rooms failed", e);
            return null;
        }
    }
}
