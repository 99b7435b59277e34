/*
 * Immutable list item pairing an image resource with the message shown for it. Both are fixed in
 * the constructor and returned unchanged by the getters.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** The comment list's row shown when its comments can't be had: an image and a line of text. */
public class CommentErrorModel implements BaseModel {
    private final int imageRes;
    private final String content;

    public CommentErrorModel(int imageRes, String content) {
        this.imageRes = imageRes;
        this.content = content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getContent() {
        return content;
    }
}
