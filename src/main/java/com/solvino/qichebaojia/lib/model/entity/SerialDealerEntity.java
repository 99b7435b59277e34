/*
 * Describes one dealer for a series: id, name, address, phone and its lowest price for the series.
 * All values are stored as set, with no checks.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A dealer selling a series in the area: its lowest price for the series, address and phone. */
public class SerialDealerEntity implements Serializable {
    private long id;
    private String name;
    private String address;
    /**
     * Phone kept as text, so leading zeros and separators are preserved.
     */
    private String phone;
    /**
     * Lowest price for the series. It is 0 until set, which cannot be told apart from a real zero.
     */
    private long minPrice;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }
}
