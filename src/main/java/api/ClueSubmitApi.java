/*
 * Turns a lead model into form fields through fastjson and posts them in one blocking request,
 * returning whether the server accepted it.
 */
package api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import params.ApiParam;

/**
 * Sends a used-car lead to the server.
 */
public class ClueSubmitApi extends BaseApi {
    private static final String PATH_SUBMIT = "/api/open/v3/ershouche/clue/submit.htm";

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /** Posts each field the lead has; quickSubmit marks a lead sent with one tap, without a form. */
    public Boolean submitClue(ClueAddModel clue, boolean quickSubmit) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // Each non-null property becomes a field under its JSON name, holding String.valueOf of
        // its value, so a price of 12.5 is sent as "12.5". Null properties are left out instead of
        // being sent empty.
        for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(clue)).entrySet()) {
            if (field.getValue() != null) {
                params.add(new ApiParam(field.getKey(), String.valueOf(field.getValue())));
            }
        }
        if (quickSubmit) {
            // The field is sent only when quickSubmit is true; false adds no field at all.
            params.add(new ApiParam("quickSubmit", "true"));
        }
        return httpPost(PATH_SUBMIT, params).isSuccess();
    }
}
