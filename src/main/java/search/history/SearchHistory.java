/*
 * Stores two unrelated groups of values: a share toggle and a topic count in a shared-preferences
 * file, and a recent-search keyword list kept as a JSON string array under one key in
 * KeyValueStore. Adding a keyword reads the stored list, moves or inserts the trimmed keyword at
 * the front, caps the list at 500 entries and writes the JSON back. Reads parse that JSON, and an
 * unparsable value wipes the stored history.
 */
package search.history;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.SharedPrefUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.LinkedList;
import java.util.List;

import kk.KeyValueStore;

/**
 * 程序全局的设定
 */
public class SearchHistory {

    /** 官方微信分享开关 **/
    private static final String SHARE_NAME = "OfficialWechat";


    private static final int MAX_HISTORY = 500;
    private static final String HISTORY_KEY = "History_keywords";

    /**
     * 打开官方微信分享按钮
     */
    public static void enableOfficialWechatShare() {
        SharedPrefUtils.putBoolean(SHARE_NAME, SHARE_NAME, true);
    }

    /**
     * 官方微信分享是否开启
     *
     * @return true-开启
     */
    public static boolean isOfficialWechatShareEnabled() {
        return SharedPrefUtils.getBoolean(SHARE_NAME, SHARE_NAME, false);
    }

    /**
     * 保存官方微信分享查询的话题数量
     */
    public static void setTopicCount(int topiccount) {
        // Kept in the same preference file as the toggle, under the toggle's key plus "topics";
        // reads default to 0.
        SharedPrefUtils.putInt(SHARE_NAME, SHARE_NAME + "topics", topiccount);
    }

    public static int getTopicCount() {
        return SharedPrefUtils.getInt(SHARE_NAME, SHARE_NAME + "topics", 0);
    }

    /**
     * 保存最近搜索记录
     */
    public static void addHistoryKeyword(String keyword) {
        // Rewrites the whole list on each add, so the newest keyword is always first.
        KeyValueStore.putString(HISTORY_KEY, mergeKeyword(getHistoryKeywords(), keyword));
    }

    /**
     * 获取最近搜索记录
     */
    public static List<String> getHistoryKeywords() {
        return parseKeywords(KeyValueStore.getString(HISTORY_KEY));
    }

    /**
     * 清空最近搜索记录
     */
    public static void clearHistoryKeywords() {
        // An empty string makes parseKeywords return null, so after clearing, getHistoryKeywords
        // yields null, not an empty list.
        KeyValueStore.putString(HISTORY_KEY, "");
    }

    /**
     * 从指定的偏好文件和键读取搜索历史记录
     */
    public static List<String> getKeywordsFrom(String preferenceFileName, String key) {
        return parseKeywords(SharedPrefUtils.getString(preferenceFileName, key, ""));
    }

    /**
     * Returns null for an empty value and for malformed JSON, so callers must handle null.
     */
    public static List<String> parseKeywords(String historyKeywords) {
        if (StringUtils.isNotEmpty(historyKeywords)) {
            try {
                // On a parse failure the main history key is emptied, so later reads return null
                // instead of failing again.
                return JSON.parseArray(historyKeywords, String.class);
            } catch (JSONException ignored) {
                // 解析失败时清空最近搜索记录
                KeyValueStore.putString(HISTORY_KEY, "");
            }
        }

        return null;
    }

    /**
     * E.g. list [a, b, c] and keyword " b " trims to "b", is removed, then inserted first, giving
     * ["b","a","c"].
     */
    public static String mergeKeyword(List<String> list, String keyword) {
        if (CollectionUtils.isEmpty(list)) {
            list = new LinkedList<>();
        }

        if (StringUtils.isNotEmpty(keyword)) {
            keyword = keyword.trim();
            list.remove(keyword);
            // The cap is checked after removing any duplicate, so a repeated keyword never drops
            // the oldest entry, and the size stays at most 500.
            if (list.size() >= MAX_HISTORY) {
                list.remove(list.size() - 1);
            }
            list.add(0, keyword);
        }

        return JSON.toJSONString(list);
    }

}
