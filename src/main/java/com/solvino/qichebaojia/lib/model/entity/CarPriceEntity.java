/*
 * Serialisable bean pairing a CarEntity with price figures and, through dealer, the
 * SerialDealerEntity behind the lowest one; modelReferencePrice holds a ReferencePrice object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A car model with its lowest dealer prices (in the area and nationwide, yuan, 0 for none), the dealer who offers the lowest and the national reference price. */
public class CarPriceEntity implements Serializable {
    private CarEntity model;
    /** The dealer with the lowest price, or null. */
    private SerialDealerEntity dealer;
    private ReferencePrice modelReferencePrice;
    /**
     * A 0 here means no local price, so a reader must test for 0 before showing or comparing it,
     * e.g. before taking the lower of the local and national prices.
     */
    private long localDealerPrice;
    private long nationalDealerPrice;

    /**
     * Returns the stored model, which is null until setModel is called.
     */
    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public SerialDealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(SerialDealerEntity dealer) {
        this.dealer = dealer;
    }

    public ReferencePrice getModelReferencePrice() {
        return modelReferencePrice;
    }

    public void setModelReferencePrice(ReferencePrice modelReferencePrice) {
        this.modelReferencePrice = modelReferencePrice;
    }

    public long getLocalDealerPrice() {
        return localDealerPrice;
    }

    public void setLocalDealerPrice(long localDealerPrice) {
        this.localDealerPrice = localDealerPrice;
    }

    public long getNationalDealerPrice() {
        return nationalDealerPrice;
    }

    public void setNationalDealerPrice(long nationalDealerPrice) {
        this.nationalDealerPrice = nationalDealerPrice;
    }
}
