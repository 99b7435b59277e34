/* Stand-in for the maker community SDK's large avatar screen (cn.callalin.android.saturn.core.user.activity): opens the plain community page host with what was asked. */
package cn.callalin.android.saturn.core.user.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

public class UserBigAvatarActivity {
    public static void launch(Activity activity, String userId, String avatarUrl, String backupImageUrl) {
        Bundle args = new Bundle();
        args.putString("userId", String.valueOf(userId));
        args.putString("avatarUrl", String.valueOf(avatarUrl));
        args.putString("backupImageUrl", String.valueOf(backupImageUrl));
        FragmentContainerActivity.launch(UserBigAvatarActivity.class, "头像", args);
    }
}
