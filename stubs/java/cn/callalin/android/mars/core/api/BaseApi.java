/* Stand-in for the maker SDK's driving-school API base (cn.callalin.android.mars.core.api): the
 * core BaseApi on the MarsApiConfig host. */
package cn.callalin.android.mars.core.api;

public abstract class BaseApi extends cn.callalin.android.core.api.BaseApi {
    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }
}
