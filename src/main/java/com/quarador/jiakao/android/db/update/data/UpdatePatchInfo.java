/*
 * Serializable holder of a patch's version number, title and content, with no logic of its own.
 * Its fields are null or 0 until set.
 */
package com.quarador.jiakao.android.db.update.data;

import java.io.Serializable;

/** A question-bank patch waiting to be applied. */
public class UpdatePatchInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the id is computed from the class shape. Adding,
     * removing or renaming a field makes earlier serialized copies fail to load.
     */
    private long version;
    private String title;
    private String content;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
