/*
 * Holds one button of a button row: its title and its image, given either as a URL or as a local
 * resource id. All three values are fixed at construction.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** One button of a button row: its word, and its picture (a URL, else the local image). */
public class MultiButtonItemModel implements BaseModel {
    private final String titleText;
    private final String imageUrl;
    /**
     * This class stores both imageUrl and imageId as given; which one wins is left to the view.
     */
    private final int imageId;

    public MultiButtonItemModel(String titleText, String imageUrl, int imageId) {
        this.titleText = titleText;
        this.imageUrl = imageUrl;
        this.imageId = imageId;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageId() {
        return imageId;
    }
}
