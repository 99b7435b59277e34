/* Stand-in for the news module's API (cn.callalin.android.qichetoutiao.lib.api): the driving-test news block
 * from the backend stand-in; null when the request fails. */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.JiakaoToutiaoHomeData;

public class ToutiaoApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    public JiakaoToutiaoHomeData fetchHomeData() {
        try {
            return httpGetData("/api/open/toutiao/jiakao-home.htm", JiakaoToutiaoHomeData.class);
        } catch (Exception e) {
            Logger.e("ToutiaoApi", "home data failed", e);
            return null;
        }
    }
}
