/*
 * Holds one loan plan as a plain bean with a title, a description and the address a tap opens.
 * Values are read and written only through the getters and setters, and nothing here checks or
 * derives them.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A loan plan shown on the featured page. */
public class HomepageFinancialPlanItem implements Serializable {
    private String title;
    private String desc;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
