/* Stand-in for the maker SDK's picture-captcha settings (cn.callalin.android.account.data): where to ask for a captcha. */
package cn.callalin.android.account.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CaptchaModel implements BaseModel {
    public String requestUrl;

    public CaptchaModel(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
