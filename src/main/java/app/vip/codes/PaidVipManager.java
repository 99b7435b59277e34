/*
 * Holds one VIP state for the whole process. refresh() runs refreshNow() on a background executor,
 * which asks the pay service for the signed-in user's paid VIP type and caches it in a field.
 * Every query goes through getVipType(), which masks that cache with the current login state, so a
 * value left over after sign-out never counts. All the page-opening methods end in openVipPage,
 * which builds one VIP page address from car style, subject and source.
 */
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

    /**
     * Starts as NO_VIP, so isVip() stays false until the first refresh finishes. It is volatile
     * because refreshNow writes it on a background thread and callers read it on others.
     */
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
        // Signed out, a null user id is passed on, and whatever the pay side answers for it
        // becomes the cached type.
        String userId = AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUserId() : null;
        vipType = VipPayService.queryPaidVipType(userId);
    }

    public int getVipType() {
        // Login is checked at every read, not only at refresh time: the cached type outlives a
        // sign-out, and this check turns it back into NO_VIP.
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

    /** The VIP page for the car style and subject, told where the user came from. */
    public void openVipPage(android.content.Context context, cn.callalin.android.synchronization.style.CarStyle carStyle,
                            cn.callalin.android.synchronization.style.KemuStyle kemuStyle, String source) {
        // The values are appended as given, e.g. kemu value 1 and source "home" end the address in
        // &kemu=1&source=home.
        cn.callalin.android.core.utils.WebPageLauncher.open(context, VIP_PAGE_URL + "?carStyle=" + carStyle.getCarStyle()
                + "&kemu=" + kemuStyle.getValue() + "&source=" + source);
    }

    /** Goes straight to buying; the purchase happens on the VIP page. */
    public void purchase(android.content.Context context, cn.callalin.android.synchronization.style.CarStyle carStyle,
                         cn.callalin.android.synchronization.style.KemuStyle kemuStyle, String source) {
        openVipPage(context, carStyle, kemuStyle, source);
    }

    public void launch(android.content.Context context, cn.callalin.android.synchronization.style.CarStyle carStyle,
                       cn.callalin.android.synchronization.style.KemuStyle kemuStyle, String source) {
        openVipPage(context, carStyle, kemuStyle, source);
    }

    /** The VIP page opened from a practice page's entry. */
    public void startVipPage(android.content.Context context, cn.callalin.android.synchronization.style.CarStyle carStyle,
                             cn.callalin.android.synchronization.style.KemuStyle kemuStyle, String source) {
        openVipPage(context, carStyle, kemuStyle, source);
    }

    /** The VIP course page of the car style and subject (path "19" for 科一, "20" for 科四). */
    public void openVipCourse(android.content.Context context, cn.callalin.android.synchronization.style.CarStyle carStyle,
                              cn.callalin.android.synchronization.style.KemuStyle kemuStyle, String path) {
        // The path is passed as the source argument, so it lands in the source query parameter of
        // the same VIP page.
        openVipPage(context, carStyle, kemuStyle, path);
    }

    private static final String VIP_PAGE_URL = "http://vip.nav.example/jiakao/vip";
}
