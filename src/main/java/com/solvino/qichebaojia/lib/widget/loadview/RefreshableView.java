/*
 * Declares only the nested listener, which LoadView's retry tap calls.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

/** A view the user can ask to load again tells its listener. */
public interface RefreshableView {
    interface OnRefreshListener {
        void onRefresh();
    }
}
