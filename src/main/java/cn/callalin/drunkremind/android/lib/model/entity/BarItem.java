/*
 * Immutable value for a section heading row: a title, and whether the row offers a "more" link.
 * Both are fixed at construction.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * A section heading in a car list, with a "more" link where showMore is set.
 */
public class BarItem {
    private final String title;
    private final boolean showMore;

    public BarItem(String title, boolean showMore) {
        this.title = title;
        this.showMore = showMore;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return showMore;
    }
}
