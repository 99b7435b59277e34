/*
 * A single shared instance that answers isVip by asking PaidVipManager each time and keeps no
 * state of its own.
 */
package vip;

import app.vip.codes.PaidVipManager;

/** The user's VIP state as the home pages ask it. */
public final class UserVipManager {
    public static final UserVipManager INSTANCE = new UserVipManager();

    private UserVipManager() {
    }

    public boolean isVip() {
        return PaidVipManager.getInstance().isVip();
    }
}
