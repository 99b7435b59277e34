/*
 * Immutable data for one section title row; its package-private fields are read directly by
 * HeaderViewBinder in the same package, so they need no getters.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

/** A list section's title row, with an optional subtitle, a divider above and an arrow. */
public class HeaderItem {
    final String title;
    final String subtitle;
    final boolean showDivider;
    final boolean showArrow;

    public HeaderItem(String title, String subtitle, boolean showDivider, boolean showArrow) {
        this.title = title;
        this.subtitle = subtitle;
        this.showDivider = showDivider;
        this.showArrow = showArrow;
    }
}
