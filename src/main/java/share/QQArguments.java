/*
 * Gives ShareArguments QQ's package and name. getAppId returns null, so an installed QQ gets the
 * QQ授权未配置 error.
 */
package share;

/**
 * QQ sign-in authorisation.
 */
public class QQArguments extends ShareArguments {
    @Override
    protected String getPlatformPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected String getPlatformName() {
        return "QQ";
    }

    @Override
    public String getAppId() {
        return null;
    }
}
