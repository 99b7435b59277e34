/*
 * Wraps the platform's item-click callback and turns the list's flat row number into section terms
 * by asking the adapter. When header or footer rows have been added, the list wraps the adapter,
 * so the callback unwraps it first.
 */
package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of a SectionedBaseAdapter's sections whose clicks name the section and the place in it;
 * rows added as list headers or footers report as such.
 */
public class PinnedHeaderListView extends ListView {
    public interface OnItemClickListener {
        /**
         * rawPos is the list's own row number with header views counted; section and position are
         * zero-based within the sectioned adapter.
         */
        void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPos, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, int rawPos, long id);

        void onHeaderFooterClick(AdapterView<?> parent, View view, int rawPos, long id);
    }

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any platform click listener set earlier, and the given listener is held for as long
     * as the list keeps this wrapper.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPos, long id) {
                ListAdapter adapter = getAdapter();
                SectionedBaseAdapter sections = null;
                // Once header or footer views are added, getAdapter returns a wrapper, and the
                // sectioned adapter sits inside it.
                if (adapter instanceof android.widget.HeaderViewListAdapter) {
                    adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter instanceof SectionedBaseAdapter) {
                    sections = (SectionedBaseAdapter) adapter;
                }
                // Header views come before the adapter's rows. With one header view, rawPos 1 is
                // adapter row 0, and rawPos 0 gives -1, which is reported as a header/footer
                // click. Rows at or past the adapter's count (footers) are reported the same way.
                int position = rawPos - getHeaderViewsCount();
                if (sections == null || position < 0 || position >= sections.getCount()) {
                    listener.onHeaderFooterClick(parent, view, rawPos, id);
                } else if (sections.isSectionHeader(position)) {
                    listener.onSectionClick(parent, view, sections.getSectionForPosition(position), rawPos, id);
                } else {
                    listener.onItemClick(parent, view, sections.getSectionForPosition(position),
                            sections.getPositionInSectionForPosition(position), rawPos, id);
                }
            }
        });
    }
}
