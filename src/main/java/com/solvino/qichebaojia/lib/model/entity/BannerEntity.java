/*
 * Serialisable pair of strings for one banner, the picture's address and the tap target, each null
 * until its setter is called.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A banner picture and where a tap goes. */
public class BannerEntity implements Serializable {
    private String imageUrl;
    private String actionUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
