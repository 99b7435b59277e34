/*
 * Gives ShareArguments WeChat's package and name. getAppId returns null, so an installed WeChat
 * gets the 微信授权未配置 error.
 */
package share;

/**
 * WeChat sign-in authorisation.
 */
public class WxArguments extends ShareArguments {
    @Override
    protected String getPlatformPackage() {
        return "com.tencent.mm";
    }

    @Override
    protected String getPlatformName() {
        return "微信";
    }

    @Override
    public String getAppId() {
        return null;
    }
}
