/* Stand-in for the maker SDK's captcha choice (cn.callalin.android.account.data): whether asking
 * for an SMS code first passes a picture captcha. */
package cn.callalin.android.account.data;

public enum SkipCaptchaType {
    SKIP(true), NOT_SKIP(false);

    private final boolean skipCaptcha;

    SkipCaptchaType(boolean skipCaptcha) {
        this.skipCaptcha = skipCaptcha;
    }

    public boolean isSkipCaptcha() {
        return skipCaptcha;
    }
}
