/* Stand-in for the maker SDK's API response (cn.callalin.android.core.api): the backend's JSON
 * envelope {success, errorCode, message, data} read with fastjson. */
package cn.callalin.android.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {
    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public static ApiResponse parse(String body) {
        return new ApiResponse(JSON.parseObject(body));
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSuccess() {
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    /** The data field as an object; null when it is absent or not an object. */
    public JSONObject getData() {
        Object data = jsonObject.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    public <T> T getData(Class<T> type) {
        Object data = jsonObject.get("data");
        if (data == null) {
            return null;
        }
        if (type.isInstance(data)) {
            return type.cast(data);
        }
        return JSON.parseObject(JSON.toJSONString(data), type);
    }

    /** The data field as the default value's type; the default when the field is absent. */
    @SuppressWarnings("unchecked")
    public <T> T getData(T defaultValue) {
        Object data = jsonObject.get("data");
        if (data == null || defaultValue == null) {
            return data == null ? defaultValue : (T) data;
        }
        return (T) JSON.parseObject(JSON.toJSONString(data), defaultValue.getClass());
    }

    /** The data field as a list; a data object with an itemList field gives that list. */
    public <T> List<T> getDataArray(Class<T> type) {
        return getDataArray("data", type);
    }

    public <T> List<T> getDataArray(String path, Class<T> type) {
        Object data = jsonObject.get(path);
        if (data instanceof JSONObject && ((JSONObject) data).get("itemList") instanceof JSONArray) {
            data = ((JSONObject) data).get("itemList");
        }
        if (!(data instanceof JSONArray)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(((JSONArray) data).toJSONString(), type);
    }

    @Override
    public String toString() {
        return jsonObject.toJSONString();
    }
}
