/*
 * Immutable list item holding one flag that picks the divider's look: true gives the bold band,
 * false the hairline.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A divider of the practice page's comment list: a bold band or a hairline. */
public class CommentDividerModel implements BaseModel {
    private final boolean boldLine;

    public CommentDividerModel(boolean boldLine) {
        this.boldLine = boldLine;
    }

    public boolean isBoldLine() {
        return boldLine;
    }
}
