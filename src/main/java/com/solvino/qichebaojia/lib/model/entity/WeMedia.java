/*
 * Describes an account that publishes spoken reviews: id, display name, avatar address and a text
 * description, all kept as set.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A we-media account that publishes spoken car reviews. */
public class WeMedia implements Serializable {
    private long id;
    private String name;
    /**
     * Image address for the account's picture; null until set.
     */
    private String avatar;
    private String description;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
