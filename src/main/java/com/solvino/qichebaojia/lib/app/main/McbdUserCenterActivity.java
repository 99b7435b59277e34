/*
 * Shows the current account's nickname and, when the logout row is tapped, signs out and closes
 * the page.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/** The signed-in user's centre: nickname, and 退出登录 to sign out. */
public class McbdUserCenterActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.mcbd__user_center_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Read once, when the views are built; a null user leaves the name blank.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        ((TextView) findViewById(R.id.tv_user_center_name)).setText(user == null ? null : user.getNickname());
        findViewById(R.id.tv_user_center_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out before finish, so the page closes only after logout has been called.
                AccountManager.getInstance().logout();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "个人中心页";
    }
}
