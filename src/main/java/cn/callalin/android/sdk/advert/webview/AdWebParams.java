/*
 * Serializable holder for the AdItem an ad page was opened with.
 */
package cn.callalin.android.sdk.advert.webview;

import java.io.Serializable;

import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * What an ad web page was opened for: the ad item whose page it is, kept with each download the
 * page starts so that downloads and installs are tracked for that ad.
 */
public class AdWebParams implements Serializable {
    private AdItem adItem;

    /** For reading stored downloads back. */
    public AdWebParams() {
    }

    /**
     * Used for a newly opened page; an instance made by the no-argument constructor gets its item
     * through setAdItem.
     */
    public AdWebParams(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }
}
