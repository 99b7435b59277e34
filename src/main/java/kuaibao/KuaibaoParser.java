/*
 * parse reads the two arrays of the config text and trims each through limit into a
 * JiakaoKuaibaoInfo. Any runtime failure while parsing or reading gives null rather than an
 * exception.
 */
package kuaibao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import cn.callalin.android.qichetoutiao.lib.jiakao.entity.JiakaoKuaibaoInfo;

/** Reads the express-course mapping (a JSON object with "experts" and "express" lists) kept in the remote config. */
public final class KuaibaoParser {
    private KuaibaoParser() {
    }

    /** At most maxCount entries of each list; null when the text is not such an object. */
    public static JiakaoKuaibaoInfo parse(String text, int maxCount) {
        try {
            JSONObject object = JSON.parseObject(text);
            if (object == null) {
                return null;
            }
            JiakaoKuaibaoInfo info = new JiakaoKuaibaoInfo();
            // A missing key gives an empty list, not null. With maxCount 3 and a five-element
            // array only the first three elements are kept, and a maxCount of zero or less keeps
            // none.
            info.experts = limit(object.getJSONArray("experts"), maxCount);
            info.express = limit(object.getJSONArray("express"), maxCount);
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ArrayList<Object> limit(JSONArray array, int maxCount) {
        ArrayList<Object> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size() && i < maxCount; i++) {
                list.add(array.get(i));
            }
        }
        return list;
    }
}
