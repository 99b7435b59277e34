/*
 * Serialisable bean for one brand, holding an id, a display name and a logo address; it has no
 * equals, so two objects with the same id are different keys.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A car brand. */
public class BrandEntity implements Serializable {
    private long id;
    private String name;
    private String logoUrl;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
