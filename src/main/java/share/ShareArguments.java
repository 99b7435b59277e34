/*
 * Subclasses supply the package, the display name and the app id. authorize() checks them in order
 * and reports the first gap to the listener as an IllegalStateException with code -1.
 */
package share;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.callalin_share_sdk.contract.AuthListener;

/**
 * One third-party platform to authorise a sign-in with. Authorising needs the platform's app
 * installed, the app id set and the platform's SDK; none is built in here, so the listener hears
 * an error naming what is missing.
 */
public abstract class ShareArguments {
    /**
     * Guards authorize against a second call while one is in progress; reset() clears it from
     * outside.
     */
    private boolean authorizing;

    /** The platform app's package. */
    protected abstract String getPlatformPackage();

    protected abstract String getPlatformName();

    public abstract String getAppId();

    public void reset() {
        authorizing = false;
    }

    public void authorize(AuthListener listener) {
        if (authorizing) {
            return;
        }
        // The flag is dropped again before the listener runs, so a listener may call authorize
        // anew.
        authorizing = true;
        // No platform SDK is built in, so there is nothing to hand the authorisation to.
        String reason = !isInstalled(CallalinConfig.getContext()) ? "未安装" + getPlatformName()
                : StringUtils.isEmpty(getAppId()) ? getPlatformName() + "授权未配置" : getPlatformName() + "授权不可用";
        authorizing = false;
        // With QQ not installed the message is 未安装QQ. If it is installed with a null or empty app
        // id, the message is QQ授权未配置; otherwise it is QQ授权不可用.
        listener.onError(this, -1, new IllegalStateException(reason));
    }

    private boolean isInstalled(Context context) {
        // With no application context the app counts as not installed, and a NameNotFoundException
        // from the package manager means the same.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(getPlatformPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
