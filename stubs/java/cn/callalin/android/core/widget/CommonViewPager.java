/* Stand-in for the maker SDK's view pager (cn.callalin.android.core.widget): a plain support ViewPager. */
package cn.callalin.android.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CommonViewPager extends ViewPager {
    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
