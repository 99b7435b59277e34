/*
 * Falls back to AccountManager's current user when given null. The model's first argument says
 * whether any user was found, and the nickname is null when none was.
 */
package user;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.quarador.jiakao.android.main.model.TitleViewModel;

/**
 * Makes the title panel's user model from a user, or from the signed-in one when given null.
 */
public final class UserModelFactory {
    private UserModelFactory() {
    }

    public static TitleViewModel create(AuthUser user) {
        AuthUser authUser = user != null ? user : AccountManager.getInstance().getCurrentUser();
        return new TitleViewModel(authUser != null, authUser == null ? null : authUser.getNickname());
    }
}
