/*
 * Reads remote configuration values from ConfigManager by key and turns them into booleans,
 * strings, integers or string lists, using the caller's default whenever the stored value is
 * empty. Several getters read a key whose value is a JSON object and pull one field out of it. The
 * gift message default comes from a string resource.
 */
package config;

import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarador.jiakao.android.R;

import java.util.List;

/**
 * des:配置
 */

public class ConfigHelper {

    public static boolean isGiftShown() {
        return getBooleanConfig("show_gift", false);
    }

    public static String getGiftMessage() {
        return getStringConfig("coach_gift_count_message",
                StringUtils.getString(R.string.mars_student__default_gift_message));
    }

    /**
     * Empty config gives ""; a JSON object without a "background" field gives null from getString.
     * The three getters below behave the same way with their own keys and fields.
     */
    public static String getXuechexuqiuBackground() {
        String config = getStringConfig("jiaxiao_xuechexuqiu", "");
        String longUrl = "";
        if (StringUtils.isNotEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            longUrl = jsonObject.getString("background");
        }
        return longUrl;
    }

    public static String getXuechexuqiuButtonText() {
        String config = getStringConfig("jiaxiao_xuechexuqiu", "");
        String longUrl = "";
        if (StringUtils.isNotEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            longUrl = jsonObject.getString("button_text");
        }
        return longUrl;
    }

    public static String getXcxqInitiateBackground() {
        String config = getStringConfig("jiaxiao_xcxq_initiate", "");
        String longUrl = "";
        if (StringUtils.isNotEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            longUrl = jsonObject.getString("background");
        }
        return longUrl;
    }

    public static String getXcxqInitiateButtonText() {
        String config = getStringConfig("jiaxiao_xcxq_initiate", "");
        String longUrl = "";
        if (StringUtils.isNotEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            longUrl = jsonObject.getString("button_text");
        }
        return longUrl;
    }

    /**
     * The URL sits one level deep: a missing inner object leaves "", and a missing inner field
     * gives null.
     */
    public static String getBaomingIconUrl() {
        String config = getStringConfig("jiakao_baoming_icon", "");
        String longUrl = "";
        if (StringUtils.isNotEmpty(config)) {
            JSONObject jsonObject = JSON.parseObject(config);
            JSONObject activity = jsonObject.getJSONObject("jiaxiao_baoming_activity");
            if (activity != null) {
                longUrl = activity.getString("jiaxiao_baoming_activity_url");
            }
        }
        return longUrl;
    }


    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so a stored "1" or
     * "yes" reads as false rather than as the default.
     */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        String value = ConfigManager.getInstance().getValue(key);
        return StringUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getStringConfig(String key, String defaultValue) {
        String value = ConfigManager.getInstance().getValue(key);
        return StringUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The default is parsed the same way as a stored value, so it must itself be a JSON array
     * string such as ["a","b"].
     */
    public static List<String> getStringListConfig(String key, String defaultValue) {
        String value = ConfigManager.getInstance().getValue(key);
        value = StringUtils.isEmpty(value) ? defaultValue : value;
        return JSONArray.parseArray(value, String.class);
    }

    /**
     * A non-numeric stored value makes Integer.valueOf throw NumberFormatException instead of
     * returning the default.
     */
    public static Integer getIntegerConfig(String key, Integer defaultValue) {
        String value = ConfigManager.getInstance().getValue(key);
        return StringUtils.isEmpty(value) ? defaultValue : Integer.valueOf(value);
    }
}
