/*
 * Toggles the page's pinned filter bar from the list's scroll position. updateAnimation is meant
 * for scroll callbacks, while showTopFilter and resetTopFilter force the bar on or off. All three
 * work on the FragmentApplyView they hold, and the last two read the bar from it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView;

/**
 * Pins the 报名 list's filter bar under the title: the copy over the list shows once the list's
 * own filter row has scrolled up to the top, and hides again when it comes back down. While the
 * page blocks scrolling (setCanScroll(false)), scrolling leaves the pinned bar as it is.
 */
public class TopFilterAnimatorHelper {
    private final FragmentApplyView applyView;

    public TopFilterAnimatorHelper(FragmentApplyView applyView) {
        this.applyView = applyView;
    }

    /**
     * @param filterPosition the list position of the filter row (headers included)
     */
    public void updateAnimation(View listFilter, View topFilter, int firstVisibleItem, int filterPosition) {
        // Scroll updates are also ignored when either view is null.
        if (!applyView.isCanScroll() || listFilter == null || topFilter == null) {
            return;
        }
        // With filterPosition 2: a first visible item of 3 pins the bar; a first visible item of 2
        // pins it only once the row's top is at or above the list top (top -5 pins, top 12 does
        // not); a first visible item of 1 never pins.
        boolean pinned = firstVisibleItem > filterPosition
                || (firstVisibleItem == filterPosition && listFilter.getTop() <= 0);
        topFilter.setVisibility(pinned ? View.VISIBLE : View.GONE);
    }

    public void showTopFilter() {
        if (applyView.getTopFilter() != null) {
            applyView.getTopFilter().setVisibility(View.VISIBLE);
        }
    }

    public void resetTopFilter() {
        if (applyView.getTopFilter() != null) {
            applyView.getTopFilter().setVisibility(View.GONE);
        }
    }
}
