/* Stand-in for the maker SDK's daily points sign-in (cn.callalin.android.jifen.lib): with no points service the
 * day counts as not signed in (status 0; 3 would be signed in). */
package cn.callalin.android.jifen.lib;

import cn.callalin.android.core.utils.MainThreadUtils;

public final class SignInManager {
    public static final int STATUS_NOT_SIGNED = 0;

    private SignInManager() {
    }

    public static void querySignInStatus(final SignInStatusListener listener) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                listener.onQuerySignInStatus(STATUS_NOT_SIGNED);
            }
        });
    }
}
