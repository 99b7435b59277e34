/* Stand-in for the maker SDK's cache key hook (cn.callalin.android.core.api.cache). */
package cn.callalin.android.core.api.cache;

public interface CacheKeyProvider {
    String getCacheKey(String apiName);
}
