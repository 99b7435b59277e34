/*
 * Only fields that fastjson serialises survive the copy, and the result is built as clazz.
 */
package util;

import com.alibaba.fastjson.JSON;

/**
 * 对象工具
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** 经 JSON 深拷贝，null 得 null */
    public static <T> T copy(T object, Class<T> clazz) {
        return object == null ? null : JSON.parseObject(JSON.toJSONString(object), clazz);
    }
}
