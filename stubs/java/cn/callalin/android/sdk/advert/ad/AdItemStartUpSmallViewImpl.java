/* Stand-in for the maker SDK's start-up ad view of a small start-up picture over the app's bottom bar (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;

/** Laid out with the same views as AdItemStartUpViewImpl. */
public class AdItemStartUpSmallViewImpl extends AdItemStartUpViewImpl {
    public AdItemStartUpSmallViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpSmallViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
