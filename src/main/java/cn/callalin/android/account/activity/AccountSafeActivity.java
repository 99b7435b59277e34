/*
 * Shows the current user's phone, whether a password is set and whether real-name certification is
 * done, and routes taps to the change-phone, password and real-name screens. The labels are
 * refilled from AccountManager's current user after layout, on each ACTION_PHONE_CHANGED
 * broadcast, and whenever a launched screen returns RESULT_OK. The receiver is registered in
 * onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package cn.callalin.android.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;

/**
 * 账户安全界面，包含绑定手机、设置密码、修改密码、实名认证等入口
 */
@ContentView(resName = "account__activity_safe")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AccountSafeActivity extends AccountBaseActivity {

    /**
     * These request codes only tag the launched screens; onActivityResult does not check them and
     * refreshes on any RESULT_OK.
     */
    private static final int REQUEST_SET_PASSWORD = 0x01;
    private static final int REQUEST_MODIFY_PASSWORD = 0x02;
    private static final int REQUEST_CHANGE_PHONE = 0x03;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "account_text")
    private TextView accountText;
    @ViewById(resName = "password_text")
    private TextView passwordText;
    @ViewById(resName = "real_name_text")
    private TextView realNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A phone change announced through the app's broadcast manager refreshes this screen even
        // without a result callback.
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, new IntentFilter("cn.callalin.android.account.ACTION_PHONE_CHANGED"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * A field initializer runs before onCreate, so receiver is already non-null when it is
     * registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAccountInfo();
        }

    };

    @AfterViews
    public void afterViews() {
        titleView.setText("账号安全");
        refreshAccountInfo();
    }

    /**
     * With no current user the labels keep whatever they last showed.
     */
    private void refreshAccountInfo() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            accountText.setText(user.getPhone());
            if (user.isPasswordSet()) {
                passwordText.setText("已设置");
            } else {
                passwordText.setText("未设置");
            }
            if (user.isCertified()) {
                realNameTv.setText("已认证");
            } else {
                realNameTv.setText("未认证");
            }
        }
    }

    @Click(resName = {"title_bar_left", "account", "password", "auth_real_name"})
    public void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.account) {
            AccountManager.getInstance().launchChangePhone(this, REQUEST_CHANGE_PHONE);
        } else if (viewId == R.id.password) {
            // The password row picks its target by state: modify when a password exists, set
            // otherwise, and nothing when there is no user.
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                if (user.isPasswordSet()) {
                    ActivityLauncher.launchModifyPassword(this, REQUEST_MODIFY_PASSWORD);
                } else {
                    ActivityLauncher.launchSetPassword(this, REQUEST_SET_PASSWORD);
                }
            }
        } else if (viewId == R.id.auth_real_name) {
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                // A certified user views the info and can come back here, while an uncertified
                // user is sent to certification and this screen finishes.
                if (user.isCertified()) {
                    ActivityLauncher.launchRealNameInfo(this);
                } else {
                    AccountManager.getInstance().launchAuthRealName(this);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshAccountInfo();
        }
    }

    @Override
    public String getStatName() {
        return "账号安全";
    }
}
