/* Stand-in for the maker SDK's grid-ad row (cn.callalin.android.sdk.advert.view): a horizontal row of cells. */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.widget.LinearLayout;

public class HorizontalGridLinearLayout extends LinearLayout {
    public HorizontalGridLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
