/*
 * Shows the signed-in user's nickname and phone, or the sign-in prompt when AccountManager has no
 * current user. updateUserInfo can be called again at any time to redo this.
 */
package com.quarador.jiakao.android.mine.presenter;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineBaseModel;
import com.quarador.jiakao.android.mine.view.JiakaoMineUserTitleView;
import com.quarador.jiakao.android.utils.LoginNavigator;

/**
 * The user's name when signed in; when signed out the row is the sign-in entry.
 */
public class UserTitlePresenter extends BasePresenter2<JiakaoMineUserTitleView, MineBaseModel> {

    public UserTitlePresenter(JiakaoMineUserTitleView view) {
        super(view);
    }

    @Override
    public void bind(MineBaseModel model) {
        updateUserInfo();
    }

    public void updateUserInfo() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            view.getNameView().setText("登录/注册");
            view.getDescView().setText("登录后同步做题记录和错题");
            // Tapping the signed-out row opens sign-in through LoginNavigator, using the tapped
            // view's context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginNavigator.login(v.getContext());
                }
            });
        } else {
            view.getNameView().setText(user.getNickname());
            view.getDescView().setText(user.getPhone());
            // Clearing the listener matters when the row was first bound while signed out: without
            // it, the old sign-in listener would stay on the signed-in row.
            view.setOnClickListener(null);
        }
    }
}
