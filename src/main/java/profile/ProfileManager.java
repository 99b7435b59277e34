/*
 * Holds one cached account user in a singleton. refresh copies the account manager's current user,
 * and getProfile returns that copy, null until the first refresh. Both methods lock the instance,
 * so a reader sees either the old user or the new one.
 */
package profile;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

/**
 * The signed-in user's profile as last read from the account.
 */
public final class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private AuthUser profile;

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        profile = AccountManager.getInstance().getCurrentUser();
    }

    public synchronized AuthUser getProfile() {
        return profile;
    }
}
