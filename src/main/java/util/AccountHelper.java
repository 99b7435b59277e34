/*
 * Opens the account login flow through AccountManager with CheckType.FALSE and a caller-given
 * reason, either for a given Activity or for the Activity that ViewUtils resolves from a view.
 */
package util;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.utils.ViewUtils;

/**
 * @Description 登录相关
 */
public class AccountHelper {

    public static void showLoginForView(View view, String reason) {
        AccountManager.getInstance().login(ViewUtils.getActivity(view), CheckType.FALSE, reason);
    }

    public static void showLogin(Activity activity, String reason) {
        AccountManager.getInstance().login(activity, CheckType.FALSE, reason);
    }
}
