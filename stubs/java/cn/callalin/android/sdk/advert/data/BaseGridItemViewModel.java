/* Stand-in for the maker SDK's base grid-item model (cn.callalin.android.sdk.advert.data): the ad handle an
 * item was made from, if any. */
package cn.callalin.android.sdk.advert.data;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

public class BaseGridItemViewModel {
    private AdItemHandler handler;

    public BaseGridItemViewModel() {
    }

    public BaseGridItemViewModel(AdItemHandler handler) {
        this.handler = handler;
    }
}
