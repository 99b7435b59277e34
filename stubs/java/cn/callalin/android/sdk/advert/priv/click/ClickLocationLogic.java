/* Stand-in for the maker SDK's click-location logic (cn.callalin.android.sdk.advert.priv.click): keeps where the
 * last touch went down and up on the ad view, which the SDK's click statistic reports. */
package cn.callalin.android.sdk.advert.priv.click;

import android.view.MotionEvent;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public class ClickLocationLogic {
    private float downX, downY, upX, upY;

    public ClickLocationLogic(Clickable clickable, Ad ad, AdItem item, AdOptions options) {
    }

    public void dispatchTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
        }
    }
}
