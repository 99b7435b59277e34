/* Stand-in for the CMCC one-key sign-in SDK (auth): there is no carrier network here, so every
 * question (network type, masked phone number, sign-in token) is answered with no result. */
package auth;

import android.content.Context;

import com.cmic.sso.sdk.activity.UAAuthActivity;

import cn.callalin.android.core.utils.Logger;

public final class AuthSdk {
    private static AuthSdk instance;
    private long timeout;

    private AuthSdk() {
    }

    public static synchronized AuthSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AuthSdk();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setTimeout(long timeoutMs) {
        this.timeout = timeoutMs;
    }

    public void getNetworkType(Context context, AuthCallback callback) {
        unavailable("getNetworkType", callback);
    }

    public void getSecurityPhone(String appId, String appKey, AuthCallback callback) {
        unavailable("getSecurityPhone", callback);
    }

    public void loginAuth(UAAuthActivity activity, String appId, String appKey, AuthCallback callback) {
        unavailable("loginAuth", callback);
    }

    private void unavailable(String call, AuthCallback callback) {
        Logger.i("AuthSdk", call + ": no carrier network (timeout " + timeout + " ms)");
        callback.onResult(null);
    }
}
