/*
 * Holds the sign-in state and nickname passed at construction. Both are fixed, and nothing here
 * requires a nickname to be present when login is false.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The user shown by the home title panel: signed in or not, and the nickname.
 */
public class TitleViewModel implements BaseModel {
    private final boolean login;
    private final String nickname;

    public TitleViewModel(boolean login, String nickname) {
        this.login = login;
        this.nickname = nickname;
    }

    public boolean isLogin() {
        return login;
    }

    public String getNickname() {
        return nickname;
    }
}
