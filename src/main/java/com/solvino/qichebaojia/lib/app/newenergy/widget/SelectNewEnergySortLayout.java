/*
 * Builds a vertical panel of plain TextViews in code, one per sort, and reports a tap to the
 * listener with that sort's type and label.
 */
package com.solvino.qichebaojia.lib.app.newenergy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The new-energy list's sort panel: one line per sort; choosing one reports its type and name. */
public class SelectNewEnergySortLayout extends LinearLayout {
    public interface OnSortSelectedListener {
        void onSortSelected(int sortType, String sortName);
    }

    /** Sort types as the server takes them, with their names; 1 (by brand) is the list's default. */
    static final int[] SORT_TYPES = {1, 2, 3, 4};
    /**
     * SORT_NAMES is paired with SORT_TYPES by index, so both arrays must keep the same length and
     * order. If SORT_TYPES grew alone, the constructor loop would throw.
     */
    static final String[] SORT_NAMES = {"按品牌排序", "价格最低", "价格最高", "续航最长"};

    private OnSortSelectedListener listener;

    /**
     * Only the XML-inflation constructor exists, so the panel comes from a layout or is built with
     * null attrs.
     */
    public SelectNewEnergySortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < SORT_TYPES.length; i++) {
            final int sortType = SORT_TYPES[i];
            final String sortName = SORT_NAMES[i];
            TextView view = new TextView(context);
            view.setText(sortName);
            // Padding values are raw pixels, not dp.
            view.setPadding(36, 30, 36, 30);
            view.setTextColor(0xFF333333);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each tap, so it can be set or replaced at any time.
                    // With none set, taps do nothing.
                    if (listener != null) {
                        listener.onSortSelected(sortType, sortName);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }
}
