/* Stand-in for the maker SDK's pull-down ad container (cn.callalin.android.sdk.advert.ad.pull): a plain frame. */
package cn.callalin.android.sdk.advert.ad.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchWrapperView extends FrameLayout {
    public TouchWrapperView(Context context) {
        super(context);
    }

    public TouchWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
