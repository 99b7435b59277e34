/* Stand-in for the maker SDK's caching API base (cn.callalin.android.core.api.cache): BaseApi
 * whose GETs may be answered from an in-memory cache of successful responses, per CacheConfig. */
package cn.callalin.android.core.api.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public abstract class BaseCacheApi extends BaseApi {
    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();

    private static final class Entry {
        final long time;
        final ApiResponse response;

        Entry(long time, ApiResponse response) {
            this.time = time;
            this.response = response;
        }
    }

    /** The first config's settings, with the second's filling what the first leaves unset. */
    protected CacheConfig mergeConfig(CacheConfig config, CacheConfig defaults) {
        if (config == null) {
            return defaults;
        }
        if (defaults == null) {
            return config;
        }
        return new CacheConfig.Builder()
                .setEnabled(config.isEnabled())
                .setCacheMode(config.getCacheMode() != null ? config.getCacheMode() : defaults.getCacheMode())
                .setCacheTime(config.getCacheTime() > 0 ? config.getCacheTime() : defaults.getCacheTime())
                .setCacheKeyProvider(config.getCacheKeyProvider() != null ? config.getCacheKeyProvider() : defaults.getCacheKeyProvider())
                .build();
    }

    protected ApiResponse httpGet(CacheConfig config, String pathAndQuery) throws InternalException, ApiException, HttpException {
        if (config == null || !config.isEnabled()) {
            return httpGet(pathAndQuery);
        }
        String key = config.getCacheKeyProvider() != null
                ? config.getCacheKeyProvider().getCacheKey(pathAndQuery) : getApiHost() + pathAndQuery;
        Entry cached = CACHE.get(key);
        boolean fresh = cached != null && System.currentTimeMillis() - cached.time < config.getCacheTime();
        if (config.getCacheMode() == CacheMode.AUTO && fresh) {
            return cached.response;
        }
        try {
            ApiResponse response = httpGet(pathAndQuery);
            CACHE.put(key, new Entry(System.currentTimeMillis(), response));
            return response;
        } catch (HttpException e) {
            if (config.getCacheMode() == CacheMode.REMOTE_FIRST && cached != null) {
                return cached.response;
            }
            throw e;
        }
    }
}
