/*
 * Runs the real-name check through AccountApi with a loading dialog, as super(true) asks, and
 * reacts on the main thread. A true answer marks the cached current user certified and saves it
 * through AccountManager before closing the activity with RESULT_OK. A false answer, an API error
 * or an exception each only shows a toast, leaving the screen open for another try.
 */
package task;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ErrorUtils;
import cn.callalin.android.core.utils.StringUtils;
import network.AccountApi;

/**
 * Sends the signed-in user's real name and ID number for the check. Once certified the user is
 * updated and the screen closes with RESULT_OK; a refusal shows the server's message and keeps it
 * open.
 */
public class AuthRealNameTask extends ApiCallback<Boolean> {
    private final Activity activity;
    private final String realName;
    private final String idCardNumber;

    public AuthRealNameTask(Activity activity, String realName, String idCardNumber) {
        super(true);
        this.activity = activity;
        this.realName = realName;
        this.idCardNumber = idCardNumber;
    }

    @Override
    public Boolean request() throws Exception {
        return new AccountApi().authRealName(realName, idCardNumber);
    }

    @Override
    public void onSuccess(Boolean certified) {
        // A false or null answer both count as a refusal.
        if (!Boolean.TRUE.equals(certified)) {
            ToastUtils.showToast("认证失败");
            return;
        }
        // With no signed-in user the local update is skipped, but the screen still closes as
        // certified.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            user.setCertified(true);
            AccountManager.getInstance().updateUserInfo(user);
        }
        ToastUtils.showToast("认证成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int code, String message, ApiResponse response) {
        // The server's message is shown when present, otherwise a generic failure text.
        ToastUtils.showToast(StringUtils.isEmpty(message) ? "认证失败" : message);
    }

    @Override
    public void onException(Exception exception) {
        String message = ErrorUtils.getErrorMessage(exception);
        // ErrorUtils' text is preferred; an empty one falls back to a network-failure message.
        ToastUtils.showToast(StringUtils.isEmpty(message) ? "网络连接失败" : message);
    }
}
