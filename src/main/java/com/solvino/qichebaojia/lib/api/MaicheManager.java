/*
 * Gives the host app one shared entry into the car-buying module. The singleton holds the built-in
 * switch config and registers a nav route when it is created. It also hands out the main fragment
 * class and the down-payment cards for the four subject pages.
 */
package com.solvino.qichebaojia.lib.api;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.activity.ActivityRouter;
import cn.callalin.android.core.activity.RouteStarter;

import com.solvino.qichebaojia.lib.app.common.car.PublishOwnerPriceActivity;

/**
 * Entry of the car-buying module for the host app.
 */
public final class MaicheManager {
    /**
     * Created eagerly when the class initializes. The constructor, and with it the route
     * registration, therefore runs once per process and before getInstance first returns.
     */
    private static final MaicheManager INSTANCE = new MaicheManager();

    /** The driving-test host's built-in switch values. */
    private final MaicheConfig config = new MaicheConfig(new RemoteConfigLocalValueProviders.RemoteConfigLocalValueJiakaoWeizhangProvider());

    /** The module's pages that nav URLs open are registered once the host first reaches the module. */
    private MaicheManager() {
        // Maps the owner-price route to a starter that reads serialId from the URL and opens the
        // page.
        ActivityRouter.register(PublishOwnerPriceActivity.ROUTE, new RouteStarter.Starter() {
            @Override
            public boolean start(Context context, String url) {
                String serialId = Uri.parse(url).getQueryParameter("serialId");
                // Only an all-digit serialId is parsed. For example, serialId=123 opens the page
                // for 123, while a missing, empty or non-numeric value such as 12a opens it with
                // 0.
                PublishOwnerPriceActivity.launch(context,
                        serialId != null && serialId.matches("\\d+") ? Long.parseLong(serialId) : 0);
                return true;
            }
        });
    }

    public MaicheConfig getConfig() {
        return config;
    }

    public static MaicheManager getInstance() {
        return INSTANCE;
    }

    /** The module's main page for the host's 买车 tab; the host's "has_back" argument says whether it shows a back button. */
    public Class<? extends Fragment> getPartnerMainFragmentClass() {
        // Returns the class rather than an instance, so the host creates the fragment and passes
        // in its arguments.
        return com.solvino.qichebaojia.lib.app.partner.PartnerMainFragment.class;
    }

    /** The down-payment card the car module shows on the 科一 page. */
    public com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout getSubjectOneDownPaymentLayout(android.content.Context context) {
        // The four subject methods differ only in the number they pass, 1 through 4, for subjects
        // one to four.
        return new com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout(context, 1);
    }

    public com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout getSubjectTwoDownPaymentLayout(android.content.Context context) {
        return new com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout(context, 2);
    }

    public com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout getSubjectThreeDownPaymentLayout(android.content.Context context) {
        return new com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout(context, 3);
    }

    public com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout getSubjectFourDownPaymentLayout(android.content.Context context) {
        return new com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout(context, 4);
    }
}
