/*
 * Implemented by a home list; PullToRefreshBehavior.pullDown calls onPullDown first, then
 * loadWhenNetworkAvailable.
 */
package com.quarador.jiakao.android.main.behavior;

/** What a home list does when the user pulls it down. */
public interface PullToRefreshListener {
    void onPullDown(PullToRefreshBehavior behavior);

    void onAdPopup();

    void loadWhenNetworkAvailable();
}
