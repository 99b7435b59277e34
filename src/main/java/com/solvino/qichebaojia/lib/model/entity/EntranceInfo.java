/*
 * Serialisable bean for one function-row entrance, with a getter and a setter per field and no
 * logic of its own, so each String may be null and showRed false until set. Its id and type are
 * Strings, unlike FuncItem, whose id is a long.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** An entrance on the featured page's function row. */
public class EntranceInfo implements Serializable {
    private String id;
    private String type;
    private String title;
    private String iconUrl;
    private String value;
    /**
     * Read through isShowRed, the boolean getter form that bean-style JSON tools map to the name
     * showRed.
     */
    private boolean showRed;
    /**
     * Held apart from iconUrl; nothing here picks one over the other.
     */
    private String localIconUrl;
    /**
     * Two separate point strings are kept; nothing here combines them or checks either.
     */
    private String entrancePage1Point;
    private String entrancePage2Point;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    public String getLocalIconUrl() {
        return localIconUrl;
    }

    public void setLocalIconUrl(String localIconUrl) {
        this.localIconUrl = localIconUrl;
    }

    public String getEntrancePage1Point() {
        return entrancePage1Point;
    }

    public void setEntrancePage1Point(String entrancePage1Point) {
        this.entrancePage1Point = entrancePage1Point;
    }

    public String getEntrancePage2Point() {
        return entrancePage2Point;
    }

    public void setEntrancePage2Point(String entrancePage2Point) {
        this.entrancePage2Point = entrancePage2Point;
    }
}
