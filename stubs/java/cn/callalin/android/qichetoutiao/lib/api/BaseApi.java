/* Stand-in for the news module's API base (cn.callalin.android.qichetoutiao.lib.api): the SDK's API base, whose
 * requests go to the backend stand-in. */
package cn.callalin.android.qichetoutiao.lib.api;

public abstract class BaseApi extends cn.callalin.android.core.api.BaseApi {
}
