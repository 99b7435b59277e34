/*
 * Describes a linked community topic by its id, title and tap target. The getters and setters only
 * store values, and id stays 0 until set.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A community topic the module links to. */
public class TopicEntity implements Serializable {
    private long id;
    private String title;
    /**
     * Address opened when the topic is tapped; null until set.
     */
    private String actionUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
