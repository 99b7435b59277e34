/*
 * PtrFrameLayout asks checkCanDoRefresh on each long enough release, then calls onRefreshBegin
 * once per refresh.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

/** Told when a pull-to-refresh starts. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, android.view.View content);

    void onRefreshBegin(PtrFrameLayout frame);
}
