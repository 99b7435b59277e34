/* Stand-in for the car-picker SDK's request (cn.callalin.android.select.car.library): which levels the picker offers. */
package cn.callalin.android.select.car.library;

import java.io.Serializable;

public class AscSelectCarParam implements Serializable {
    boolean showModel = true;
    long serialId;

    public static AscSelectCarParam create() {
        return new AscSelectCarParam();
    }

    public static AscSelectCarParam builder() {
        return new AscSelectCarParam();
    }

    /** false: the picker stops at the series and returns no car model. */
    public AscSelectCarParam showModel(boolean show) {
        showModel = show;
        return this;
    }

    /** Offers only the car models of this series. */
    public AscSelectCarParam serialId(long serialId) {
        this.serialId = serialId;
        return this;
    }

    public AscSelectCarParam showUnlimited(boolean show) {
        return this;
    }

    public AscSelectCarParam showHistory(boolean show) {
        return this;
    }

    public AscSelectCarParam showHotBrand(boolean show) {
        return this;
    }

    public AscSelectCarParam multiSelect(boolean multi) {
        return this;
    }

    public AscSelectCarParam showAllBrand(boolean show) {
        return this;
    }

    public AscSelectCarParam showAllSerial(boolean show) {
        return this;
    }

    public AscSelectCarParam showAllYear(boolean show) {
        return this;
    }

    public AscSelectCarParam showAllModel(boolean show) {
        return this;
    }

    public AscSelectCarParam showSeries(boolean show) {
        return this;
    }

    public AscSelectCarParam showPrice(boolean show) {
        return this;
    }

    public AscSelectCarParam showBrand(boolean show) {
        return this;
    }

    public AscSelectCarParam showLevel(boolean show) {
        return this;
    }

    public AscSelectCarParam showEnergy(boolean show) {
        return this;
    }
}
