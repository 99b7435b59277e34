/*
 * Loads the ask item that a home page shows, by item id, user and city, with one GET. Any
 * exception is logged and becomes null, so callers only need a null check and never a catch.
 */
package api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.Logger;
import com.quarador.jiakao.android.main.data.HomeAskItemJsonData;

/** The 请教考友 block of a home page. */
public class HomeAskApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://saturn.api.example";
    }

    /** Null when the request fails. */
    public HomeAskItemJsonData fetchAskItem(long itemId, String userId, String cityCode) {
        try {
            return httpGetData("/api/open/jiakao/home-ask.htm?id=" + itemId + "&userId=" + userId
                    + "&cityCode=" + cityCode, HomeAskItemJsonData.class);
        } catch (Exception e) {
            Logger.e("HomeAskApi", "ask item failed", e);
            return null;
        }
    }
}
