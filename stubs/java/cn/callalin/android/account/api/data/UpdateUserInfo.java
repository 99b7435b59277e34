/* Stand-in for the maker SDK's updated user answer (cn.callalin.android.account.api.data). */
package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

public class UpdateUserInfo extends AuthUser {
}
