/* Stand-in for the maker SDK's ad item view (cn.callalin.android.sdk.advert.ad): a plain frame an ad's content
 * is laid out in. The SDK's own copy in src/main/java needs the SDK's internal event bus, logger and click
 * logic, which are not served. */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdItemView extends FrameLayout {
    public AdItemView(Context context) {
        super(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
