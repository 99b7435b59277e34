/*
 * A picture reference: its url plus the width and height as received. Nothing here loads the
 * picture.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;

/**
 * One picture by its url, with its size where known.
 */
public class Image implements Serializable, BaseModel {
    private String url;
    /**
     * Unset sizes read 0, so check for 0 before deriving an aspect ratio from width and height.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
