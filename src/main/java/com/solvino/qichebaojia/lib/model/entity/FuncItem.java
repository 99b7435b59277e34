/*
 * Serialisable bean for one server-listed function, with a getter and a setter per field and no
 * checks, so strings stay null and flags false until set. Its shape follows EntranceInfo, but the
 * target is actionUrl, the id is a long and a main flag is added.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** One of the module's functions, as the server lists them. */
public class FuncItem implements Serializable {
    /**
     * A long id, so comparing it with EntranceInfo's String id needs a conversion.
     */
    private long id;
    private String name;
    private String iconUrl;
    private String actionUrl;
    /**
     * Exposed as isShowRed, like the same flag on EntranceInfo.
     */
    private boolean showRed;
    private String localIconUrl;
    private String entrancePage1Point;
    private String entrancePage2Point;
    /**
     * Read through isMain, the getter form that bean-style JSON tools use for a boolean field
     * named main.
     */
    private boolean main;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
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

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
