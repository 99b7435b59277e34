/*
 * canScrollVertically(-1) is false only at the top, so a pull is allowed just then; subclasses
 * still supply onRefreshBegin.
 */
package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.view.View;

/** A refresh handler that allows a pull while the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !content.canScrollVertically(-1);
    }
}
