/*
 * Reads WeChat mini program fields from the share JSON and attaches them to the share params.
 * ShareDialog calls it only for WeChat friend shares that are not sent as images.
 */
package cn.callalin.android.core.webview.share;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;
import cn.callalin.android.share.refactor.ShareManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WxMiniShareHelper {
    /**
     * 配置微信小程序所需参数
     *
     * @param shareJson 自定义分享内容Json
     * @param params    分享参数
     */
    public static void applyWxMiniProgram(String shareJson, ShareManager.Params params) {
        // Any exception, such as one from malformed JSON, is logged, and the params are left
        // unchanged.
        try {
            JSONObject jsonObject = JSON.parseObject(shareJson);
            // getBooleanValue gives false when the key is missing, so mini program data is added
            // only when the JSON opts in.
            boolean useWxMini = jsonObject.getBooleanValue("useWxMini");
            if (useWxMini) {
                WXProgramData wxProgramData = new WXProgramData();
                wxProgramData.setUserName(jsonObject.getString("wxMiniUserName"));
                wxProgramData.setPath(jsonObject.getString("wxMiniPath"));
                params.setWxProgramData(wxProgramData);
            }
        } catch (Exception e) {
            Logger.d("H5ShareHelper", e);
        }
    }
}
