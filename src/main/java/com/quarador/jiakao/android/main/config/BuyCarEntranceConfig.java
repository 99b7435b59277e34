/*
 * Holds the config's type and URL. shouldIntercept and replaceOrigin each need their type plus a
 * non-empty URL, so any other combination behaves as type 0.
 */
package com.quarador.jiakao.android.main.config;

/**
 * Remote config "mcbd_tab_selectcar_entrance" for the 买车 tab: type 0 keeps the tab's own page, 1 opens
 * actionURL instead of switching to the tab, 2 shows actionURL as the tab's page.
 */
public class BuyCarEntranceConfig {
    public static final int TYPE_ORIGIN = 0;
    public static final int TYPE_INTERCEPT = 1;
    public static final int TYPE_REPLACE = 2;

    /**
     * An int, so the no-arg constructor leaves it at 0, which is TYPE_ORIGIN.
     */
    private int type;
    private String actionURL;

    public BuyCarEntranceConfig() {
    }

    public BuyCarEntranceConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    /** Only with a URL to go to. */
    public boolean shouldIntercept() {
        return type == TYPE_INTERCEPT && actionURL != null && !actionURL.isEmpty();
    }

    /**
     * Type 2 with a null or empty URL gives false, e.g. type 2 with actionURL "", so the tab keeps
     * its own page.
     */
    public boolean replaceOrigin() {
        return type == TYPE_REPLACE && actionURL != null && !actionURL.isEmpty();
    }
}
