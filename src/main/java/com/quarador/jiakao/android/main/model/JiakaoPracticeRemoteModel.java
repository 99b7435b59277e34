/*
 * Holds one remotely configured home button: a show flag, a title, an icon URL and a target URL,
 * all filled through setters. shouldShow and hasClickedUrl test these fields so callers need not
 * repeat the null and empty checks.
 */
package com.quarador.jiakao.android.main.model;

import java.io.Serializable;

/** A home button the remote config replaces: its title, icon and where a tap goes. */
public class JiakaoPracticeRemoteModel implements Serializable {
    private boolean show;
    private String title;
    private String iconUrl;
    private String clickedUrl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClickedUrl() {
        return clickedUrl;
    }

    public void setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
    }

    /** Shown when switched on with a title. */
    public boolean shouldShow() {
        // show set to true with a title of at least one character gives true. A null or empty
        // title gives false, and so does show set to false, whatever the title.
        return show && title != null && !title.isEmpty();
    }

    public boolean hasClickedUrl() {
        // True only for a non-null, non-empty URL. A string of spaces still counts as present.
        return clickedUrl != null && !clickedUrl.isEmpty();
    }
}
