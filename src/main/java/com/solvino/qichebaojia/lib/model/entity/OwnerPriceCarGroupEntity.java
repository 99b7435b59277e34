/*
 * Bundles car models under one group heading so owner prices can be listed section by section. It
 * stores the heading and the list as given, with no ordering or checks.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/** The models of a series that have owner prices, grouped under a title (the model year). */
public class OwnerPriceCarGroupEntity implements Serializable {
    private String groupName;
    private List<CarEntity> carList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }
}
