/*
 * Serialisable bean for one car model whose identity is its id alone: equals and hashCode ignore
 * every other field, so copies read from different sources match in lists and hash sets. ALL is a
 * shared instance built once when the class loads.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A car model of a series: its name, model year and guide price (yuan). ALL stands for every model of the series. */
public class CarEntity implements Serializable {
    public static final CarEntity ALL = new CarEntity();

    static {
        // Id 0 means ALL equals any CarEntity whose id is 0.
        ALL.setId(0);
        ALL.setName("全部车型");
    }

    private long id;
    private String name;
    private long serialId;
    private String serialName;
    private String year;
    private long price;
    private String imageUrl;
    private String serialLogoUrl;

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

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSerialLogoUrl() {
        return serialLogoUrl;
    }

    public void setSerialLogoUrl(String serialLogoUrl) {
        this.serialLogoUrl = serialLogoUrl;
    }

    /** Two entries are the same model when their ids are, however they were read. */
    @Override
    public boolean equals(Object o) {
        return o instanceof CarEntity && ((CarEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, so equal ids give
        // equal hashes; e.g. id 5 gives 5, and id 4294967297 gives 4294967297 ^ 1 = 4294967296,
        // which casts to 0.
        return (int) (id ^ (id >>> 32));
    }
}
