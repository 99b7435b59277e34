package medal;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

/**
 * Opens the community's medal pages.
 */
public final class MedalHelper {
    private MedalHelper() {
    }

    /** The signed-in user's own medal hall. */
    public static void openHost(String userId, String nickname) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("nickname", nickname);
        FragmentContainerActivity.launch(null, "勋章馆", args);
    }
}
