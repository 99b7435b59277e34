/* Stand-in for the maker SDK's caching API (cn.callalin.android.core.api.cache): the BaseCacheApi
 * that app APIs extend. */
package cn.callalin.android.core.api.cache;

public abstract class CacheApi extends BaseCacheApi {
}
