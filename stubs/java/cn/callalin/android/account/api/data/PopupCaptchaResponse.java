/* Stand-in for the maker SDK's picture captcha (cn.callalin.android.account.api.data). */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

public class PopupCaptchaResponse implements Serializable {
    private String captchaId;
    private String captchaUrl;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }
}
