/* Stand-in for the maker SDK's driving-school API settings (cn.callalin.android.mars.core.api):
 * the host its requests name; BaseApi sends them to the backend stand-in. */
package cn.callalin.android.mars.core.api;

public final class MarsApiConfig {
    private static final String API_HOST = "https://jiaxiao.example";

    private MarsApiConfig() {
    }

    public static String getApiHost() {
        return API_HOST;
    }
}
