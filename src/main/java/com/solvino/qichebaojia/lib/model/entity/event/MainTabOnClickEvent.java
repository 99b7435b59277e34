/*
 * Immutable event naming the chosen tab and how it was reached. All three values are fixed in the
 * constructor and only read afterwards.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * A tab of the main page was chosen: tapped again while shown (asking its page to refresh) or
 * reached by a swipe of the pager.
 */
public class MainTabOnClickEvent extends Event {
    private final int position;
    /**
     * needRefresh and viewPagerChange are independent flags, and nothing here stops both from
     * being true.
     */
    private final boolean needRefresh;
    private final boolean viewPagerChange;

    public MainTabOnClickEvent(int position, boolean needRefresh, boolean viewPagerChange) {
        this.position = position;
        this.needRefresh = needRefresh;
        this.viewPagerChange = viewPagerChange;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean isViewPagerChange() {
        return viewPagerChange;
    }
}
