/* Stand-in for the maker SDK's view pager (cn.callalin.android.core.widget): a plain support ViewPager. */
package cn.callalin.android.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CommonViewPager extends ViewPager {
    private boolean scrollable = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a swipe turns the page; pages still change in code when it is off. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
