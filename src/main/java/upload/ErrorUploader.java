/*
 * Posts the car type, the subject value and the per-knowledge-point items through a throwaway
 * instance whose host and sign key are fixed here. fastjson serialises the items into one JSON
 * string. Any failure is only logged at debug level, so callers get neither a result nor an
 * exception.
 */
package upload;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.exam.data.ExamErrorUploadItem;

import params.ApiParam;
import style.CarStyleManager;
import style.KemuStyleManager;

/** Uploads a handed-in exam's error rate per knowledge point, which the pass-rate analysis is built from. Runs on the caller's thread. */
public final class ErrorUploader extends BaseApi {
    private ErrorUploader() {
    }

    @Override
    protected String getApiHost() {
        return "https://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public static void upload(List<ExamErrorUploadItem> items) {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cartype", CarStyleManager.getInstance().getCarStyle().getDbCarStyle()));
        // Sends the saved subject as stored, not the folded one that getKemuStyleForDB returns.
        // For example, a saved 科目三 is sent as 科目三's own value.
        params.add(new ApiParam("course", String.valueOf(KemuStyleManager.getInstance().getKemuStyle().getValue())));
        params.add(new ApiParam("tags", JSON.toJSONString(items)));
        try {
            new ErrorUploader().httpPost("/api/open/v3/exam/upload-error-tag.htm", params);
        } catch (Exception e) {
            Logger.d("ErrorUploader", "upload failed: " + e);
        }
    }
}
