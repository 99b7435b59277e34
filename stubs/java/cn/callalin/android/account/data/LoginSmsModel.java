/* Stand-in for the maker SDK's SMS sign-in settings (cn.callalin.android.account.data): where the
 * sign-in comes from, a phone number to fill in and the captcha choice. */
package cn.callalin.android.account.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class LoginSmsModel extends AccountBaseModel implements BaseModel {
    private final String from;
    private String phoneNumber;
    private SkipCaptchaType skipCaptcha = SkipCaptchaType.NOT_SKIP;

    public LoginSmsModel(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public LoginSmsModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public SkipCaptchaType getSkipCaptcha() {
        return skipCaptcha;
    }

    public LoginSmsModel setSkipCaptcha(SkipCaptchaType skipCaptcha) {
        this.skipCaptcha = skipCaptcha;
        return this;
    }

    @Override
    public LoginSmsModel setSkipAuthRealName(boolean skipAuthRealName) {
        super.setSkipAuthRealName(skipAuthRealName);
        return this;
    }

    @Override
    public LoginSmsModel setExtraData(String extraData) {
        super.setExtraData(extraData);
        return this;
    }
}
