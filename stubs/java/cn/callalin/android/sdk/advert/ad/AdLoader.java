/* Stand-in for the maker SDK's ad loader (cn.callalin.android.sdk.advert.ad): only its request result type is
 * named by the built code; ads are never served. */
package cn.callalin.android.sdk.advert.ad;

public class AdLoader {
    public static class AdRequestResult {
    }
}
