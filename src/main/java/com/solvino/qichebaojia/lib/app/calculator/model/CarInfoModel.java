/*
 * Carries the identity and the paid price of the car being costed, and is Serializable so it can
 * travel in an Intent or Bundle. Instances come from the Builder, and afterwards only the total
 * price can change.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

/** The car the calculator works for: its series and model, model year and the price paid for it (yuan). */
public class CarInfoModel implements Serializable {
    private long serialId;
    private String serialName;
    private long carTypeId;
    private String carTypeName;
    private String year;
    private long totalPrice;

    public long getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getYear() {
        return year;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Fills a single instance as it goes, and build hands back that same object. Builder calls
     * made after build therefore still change it, and a second build returns it again. Fields
     * never set stay 0 or null.
     */
    public static class Builder {
        private final CarInfoModel model = new CarInfoModel();

        public Builder serialId(long serialId) {
            model.serialId = serialId;
            return this;
        }

        public Builder serialName(String serialName) {
            model.serialName = serialName;
            return this;
        }

        public Builder carTypeId(long carTypeId) {
            model.carTypeId = carTypeId;
            return this;
        }

        public Builder carTypeName(String carTypeName) {
            model.carTypeName = carTypeName;
            return this;
        }

        public Builder year(String year) {
            model.year = year;
            return this;
        }

        public Builder totalPrice(long totalPrice) {
            model.totalPrice = totalPrice;
            return this;
        }

        public CarInfoModel build() {
            return model;
        }
    }
}
