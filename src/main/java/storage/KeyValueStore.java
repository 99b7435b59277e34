/*
 * Serialises values with fastjson into a preferences file named after the value class, one key per
 * entry. The constructor is private, so instances come only from KeyValueStoreBuilder.
 */
package storage;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * Values of one type kept by key across runs, as JSON in the app's preferences.
 */
public class KeyValueStore<T> {
    private final Class<T> type;
    private final String prefsName;

    private KeyValueStore(Class<T> type) {
        this.type = type;
        // A store of String uses key_value_store_java.lang.String, so two stores of the same class
        // share entries.
        this.prefsName = "key_value_store_" + type.getName();
    }

    public void put(String key, T value) {
        SharedPrefUtils.putString(prefsName, key, value == null ? null : JSON.toJSONString(value));
    }

    /** The stored value, or null when none is stored. */
    public T get(String key) {
        String json = SharedPrefUtils.getString(prefsName, key, null);
        // A missing key gives null without parsing; a stored string is parsed back into type.
        return json == null ? null : JSON.parseObject(json, type);
    }

    public static class KeyValueStoreBuilder<T> {
        private final Class<T> type;

        public KeyValueStoreBuilder(Class<T> type) {
            this.type = type;
        }

        public KeyValueStore<T> build() {
            return new KeyValueStore<>(type);
        }
    }
}
