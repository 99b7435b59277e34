/* Stand-in for the maker SDK's start-up ad view of a full-screen start-up video, shown by its cover here (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;

/** Laid out with the same views as AdItemStartUpViewImpl. */
public class AdItemStartUpLargeVideoViewImpl extends AdItemStartUpViewImpl {
    public AdItemStartUpLargeVideoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpLargeVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
