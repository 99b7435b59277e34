/* Stand-in for the maker SDK's account screen launcher (cn.callalin.android.account.activity): the
 * password, real-name info and other verification screens belong to the account service, which is
 * not rebuilt here, so each entry only says it is unavailable. */
package cn.callalin.android.account.activity;

import android.app.Activity;

import cn.callalin.android.core.utils.MainThreadUtils;

final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void launchOtherAuthWay(Activity activity, int requestCode, boolean modifyData) {
        MainThreadUtils.toast("其他认证方式不可用");
    }

    static void launchSetPassword(Activity activity, int requestCode) {
        MainThreadUtils.toast("设置密码不可用");
    }

    static void launchModifyPassword(Activity activity, int requestCode) {
        MainThreadUtils.toast("修改密码不可用");
    }

    static void launchRealNameInfo(Activity activity) {
        MainThreadUtils.toast("实名信息不可用");
    }
}
