/* Stand-in for the maker SDK's sign-in answer (cn.callalin.android.account.api.data): the user
 * plus whether a third-party bind or real-name check follows. */
package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

public class UserInfoResponse extends AuthUser {
    private boolean needBindThird;

    public boolean isNeedBindThird() {
        return needBindThird;
    }

    public void setNeedBindThird(boolean needBindThird) {
        this.needBindThird = needBindThird;
    }
}
