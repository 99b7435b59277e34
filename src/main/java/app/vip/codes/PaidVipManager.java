package app.vip.codes;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.pay.VipPayService;

/**
 * The signed-in user's paid VIP, as the pay side answers it. Signed out, or with nothing bought,
 * the user is no VIP; refresh() asks the pay side again (after a sign-in).
 */
public class PaidVipManager {
    private static final PaidVipManager INSTANCE = new PaidVipManager();

    private volatile int vipType = VipPayService.NO_VIP;

    public static PaidVipManager getInstance() {
        return INSTANCE;
    }

    /** Asks the pay side in the background. */
    public void refresh() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                refreshNow();
            }
        });
    }

    void refreshNow() {
        String userId = AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUserId() : null;
        vipType = VipPayService.queryPaidVipType(userId);
    }

    public int getVipType() {
        return AccountManager.getInstance().isLogin() ? vipType : VipPayService.NO_VIP;
    }

    public boolean isVip() {
        return getVipType() != VipPayService.NO_VIP;
    }

    public boolean isPaidVip() {
        return isVip();
    }

    public boolean hasBoughtVip() {
        return isVip();
    }
}
