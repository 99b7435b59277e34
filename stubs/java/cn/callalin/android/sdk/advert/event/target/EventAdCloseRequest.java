/* Stand-in for the maker SDK's ad close request event (cn.callalin.android.sdk.advert.event.target): an ad view
 * asks for its ad to be closed, and why. */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public class EventAdCloseRequest {
    public enum CloseType {
        USER_CLOSE, COUNT_DOWN_FINISH, REQ_AD_TIMEOUT
    }

    private final int adViewInnerId;
    private final Ad ad;
    private final AdItem item;
    private final CloseType closeType;
    private final boolean fromUser;
    private final boolean fireStatistic;

    public EventAdCloseRequest(int adViewInnerId, Ad ad, AdItem item, CloseType closeType, boolean fromUser, boolean fireStatistic) {
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
        this.closeType = closeType;
        this.fromUser = fromUser;
        this.fireStatistic = fireStatistic;
    }

    @Override
    public String toString() {
        return "close ad view " + adViewInnerId + " (" + closeType + ", from user: " + fromUser + ")";
    }
}
