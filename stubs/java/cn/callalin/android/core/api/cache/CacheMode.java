/* Stand-in for the maker SDK's API cache modes (cn.callalin.android.core.api.cache): AUTO answers
 * from a fresh cached response, else asks the server; REMOTE_FIRST asks the server and falls back
 * to the cached response when the request fails. */
package cn.callalin.android.core.api.cache;

public enum CacheMode {
    AUTO, REMOTE_FIRST
}
