/*
 * The answer is always a list of NewEnergyBrandGroup, even when the sort is not by brand and only
 * one group comes back.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.NewEnergyBrandGroup;

import java.io.Serializable;
import java.util.List;

/** New-energy series: by brand, or for other sorts one group holding the sorted series. */
public class NewEnergyRsp implements Serializable {
    public List<NewEnergyBrandGroup> itemList;
}
