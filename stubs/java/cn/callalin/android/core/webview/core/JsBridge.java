/* Stand-in for the maker SDK's JavaScript bridge (cn.callalin.android.core.webview.core): a named
 * space of handlers the page calls by name; each answers a JSON result. */
package cn.callalin.android.core.webview.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    private final String spaceName;
    private final Map<String, JsHandler> handlers = new HashMap<>();

    public JsBridge(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /** The handler's answer, or a failure when this space has no such handler. */
    public String call(String name, Map<String, String> params) {
        JsHandler handler = handlers.get(name);
        if (handler == null) {
            return failure("no handler " + name, -1);
        }
        return handler.call(params);
    }

    /** {"success":true,"data":...}; data given as JSON text is embedded as JSON. */
    public static String success(String data, String message) {
        JSONObject result = new JSONObject();
        result.put("success", true);
        result.put("data", data == null ? null : JSON.parse(data));
        result.put("message", message);
        return result.toJSONString();
    }

    public static String failure(String message, int errorCode) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("message", message);
        result.put("errorCode", errorCode);
        return result.toJSONString();
    }

    public static String buildSuccessResult(String data, String message) {
        return success(data, message);
    }

    public static String buildErrorResult(String message, int errorCode) {
        return failure(message, errorCode);
    }

    /** {"event":...}, what a notification tells the page. */
    public static String buildEventData(String event) {
        JSONObject result = new JSONObject();
        result.put("event", event);
        return result.toJSONString();
    }

    /** There is no page to tell here: the notification is logged. */
    public void sendNotification(String name, String data) {
        cn.callalin.android.core.utils.Logger.i("JsBridge", spaceName + " " + name + " " + data);
    }

    public interface JsHandler {
        String call(Map<String, String> params);
    }

    /** A JsHandler under the name the app's Kotlin pages use. */
    public interface Handler extends JsHandler {
    }
}
