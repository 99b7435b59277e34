/*
 * Sends analytics events through EventUtils: every record or on method funnels into logEvent,
 * which forwards the id, event name, optional parameter map and duration (0 when none is given).
 * On top of sending, logEvent gives developer feedback keyed on two flags: a toast when the config
 * reports debug but the app itself is not debuggable, and a log line whenever the app is
 * debuggable. The common variants nest the caller's map under one key before sending.
 */
package app.booking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.MainThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class EventStatistics {

    public static final String DEFAULT_APP_ID = "jiaxiao201605";//默认的打点id

    private static final String COMMON_KEY = "common";//公共的key

    //记录默认的event
    public static void recordDefaultEvent(String event) {
        recordEvent(DEFAULT_APP_ID, event);
    }

    /**
     * 打点
     *
     * @param agentId appid event id
     * @param event   事件ID
     */
    public static void recordEvent(String agentId, String event) {
        logEvent(agentId, event, null, 0);
    }

    /** Same as recordEvent; the name some callers use. */
    public static void onEvent(String agentId, String event) {
        recordEvent(agentId, event);
    }

    /**
     * 打点,带时长
     *
     * @param agentId appid event id
     * @param event   事件ID
     */
    public static void recordEventWithDuration(String agentId, String event, long duration) {
        logEvent(agentId, event, null, duration);
    }

    /**
     * 打点,参数为map形式
     *
     * @param agentId  appid event id
     * @param event    事件ID
     * @param paramMap 埋点时携带的参数信息
     */
    public static void recordEventWithParams(String agentId, String event, Map<String, Object> paramMap) {
        logEvent(agentId, event, paramMap, 0);
    }

    /**
     * Both feedback branches call isDebuggable separately, so with the config in debug mode
     * exactly one of toast or log happens, and with it off only a debuggable app logs. For a map
     * {str1=a} and event "tap", the log text is "tapa{str1=a}"; a map without str1 puts the text
     * null after the event name.
     */
    public static void logEvent(String agentId, String event, Map<String, Object> paramMap, long duration) {
        EventUtils.onEvent(agentId, event, paramMap, duration);
        //调试配置下且应用不可调试时提示打点信息
        if (CallalinConfig.isDebug() && !isDebuggable(CallalinConfig.getContext())) {
            MainThreadUtils.toast(agentId + ":" + event);
        }
        //应用可调试时输出日志
        if (isDebuggable(CallalinConfig.getContext())) {
            if (paramMap != null) {
                Log.e(agentId, event + paramMap.get("str1") + paramMap.toString());
            } else {
                Log.e(agentId, event);
            }
        }
    }

    //当前是否 可以debug
    private static boolean isDebuggable(Context context) {
        // Any exception, including one from a null context, leaves the result false, so failure is
        // treated as not debuggable.
        boolean debuggable = false;
        try {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {

        }
        return debuggable;
    }

    /**
     * Wraps the whole caller map as one value, e.g. {a=1} is sent as {common={a=1}}; a null map is
     * sent as {common=null}.
     */
    public static void recordEventWithCommon(String agentId, String event, Map<String, Object> paramMap) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(COMMON_KEY, paramMap);
        recordEventWithParams(agentId, event, map);
    }

    /**
     * 默认带有common value
     */
    public static void recordDefaultEventWithCommon(String event, Map<String, Object> paramMap) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(COMMON_KEY, paramMap);
        recordEventWithParams(DEFAULT_APP_ID, event, map);
    }
}
