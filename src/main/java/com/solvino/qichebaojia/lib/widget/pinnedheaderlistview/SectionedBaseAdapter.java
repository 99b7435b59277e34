/*
 * Subclasses describe sections and their items, and the final methods here lay them out as one
 * flat row list. Mapping a flat row back to its section and place walks the sections from the
 * first on every call. The platform ListView then drives getCount, getItemViewType and getView
 * with those flat rows.
 */
package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is one header row followed by its items, so a section's
 * first row is its header.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    /**
     * Two view types keep a recycled header view from being handed to getItemView, and the other
     * way round.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section counts one header row plus its items, so sections of 2 and 3 items give
            // 3 + 4 = 7 rows. An empty section still shows its header.
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    /** The section of the flat row, or -1 past the end. */
    public final int getSectionForPosition(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = 1 + getCountForSection(section);
            if (position < rows) {
                return section;
            }
            // Subtracting each earlier section's rows leaves the offset inside the current one.
            // With sections of 2 and 3 items, row 4 passes section 0 (3 rows) with 1 left over,
            // which falls in section 1.
            position -= rows;
        }
        return -1;
    }

    /** The row's place in its section: -1 for the section's header. */
    public final int getPositionInSectionForPosition(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = 1 + getCountForSection(section);
            if (position < rows) {
                // Offset 0 is the header, hence the -1; row 4 in the example above is offset 1, so
                // it is item 0 of section 1.
                return position - 1;
            }
            position -= rows;
        }
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        // Checking the section first keeps rows past the end, where both helpers return -1, from
        // counting as headers.
        return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows and rows past the end have no item, so this returns null, and getItemId
        // returns -1 for them.
        return section < 0 || inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return section < 0 || inSection < 0 ? -1 : getItemId(section, inSection);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }
}
