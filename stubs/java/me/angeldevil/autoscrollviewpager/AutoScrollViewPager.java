/* Stand-in for autoscrollviewpager's pager (me.angeldevil.autoscrollviewpager): a ViewPager that moves on to
 * the next page, after the last back to the first, every interval once started. */
package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private int interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page change is not animated here, so the scroll speed has nothing to scale. */
    public void setScrollFactor(int factor) {
    }

    public void startAutoScroll(int intervalMs) {
        interval = intervalMs;
        removeCallbacks(next);
        postDelayed(next, intervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
