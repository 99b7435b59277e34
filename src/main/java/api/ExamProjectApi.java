/*
 * Fetches the exam projects for one car type and one subject, and wraps the returned rows in a
 * list model. Any exception is logged and becomes null instead of reaching the caller.
 */
package api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;
import com.quarador.jiakao.android.main.model.ExamProjectListModel;

import java.util.List;

/** The exam projects of 科二 or 科三 for a car style. */
public class ExamProjectApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    /** Null when the request fails. */
    public ExamProjectListModel getExamProjects(CarStyle carStyle, KemuStyle kemuStyle) {
        try {
            // The query takes carStyle.getCarStyle() and kemuStyle.getValue() as they are. A null
            // style throws here, and the catch below then turns that into null.
            List<ExamProjectDetailModel> list = httpGetDataList("/api/open/exam-project/list.htm?carType="
                    + carStyle.getCarStyle() + "&kemu=" + kemuStyle.getValue(), ExamProjectDetailModel.class);
            ExamProjectListModel model = new ExamProjectListModel();
            model.setItemList(list);
            return model;
        } catch (Exception e) {
            Logger.e("ExamProjectApi", "exam projects failed", e);
            return null;
        }
    }
}
