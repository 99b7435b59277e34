/*
 * Immutable list item for a title row: the title text plus the showMore and showDivider flags, all
 * set once in the constructor. Only the title has a getter here.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A title row of the practice page's comment list. */
public class CommentTitleModel implements BaseModel {
    private final String title;
    private final boolean showMore;
    private final boolean showDivider;

    public CommentTitleModel(String title, boolean showMore, boolean showDivider) {
        this.title = title;
        this.showMore = showMore;
        this.showDivider = showDivider;
    }

    public String getTitle() {
        return title;
    }
}
