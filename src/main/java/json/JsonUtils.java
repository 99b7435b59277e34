package json;

import com.alibaba.fastjson.JSON;

/**
 * JSON helpers.
 */
public class JsonUtils {

    /**
     * A deep copy of the object as the given class, made through its JSON form; null gives null.
     */
    public static <T> T convert(Object object, Class<T> type) {
        if (object == null) {
            return null;
        }
        // Serializes to JSON and parses back, so only what fastjson writes and can read back
        // survives the copy.
        return JSON.parseObject(JSON.toJSONString(object), type);
    }
}
