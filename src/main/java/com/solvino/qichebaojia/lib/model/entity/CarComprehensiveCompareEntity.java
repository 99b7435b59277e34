/*
 * Carries one model's row of a comparison: its id, the full CarEntity and a list of Items, where
 * each item keeps the text to show apart from the number used for sizing.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/** A car model's values in the comprehensive comparison (综合对比): each item's name, shown text and number. */
public class CarComprehensiveCompareEntity implements Serializable {
    /**
     * Kept apart from car, and nothing here makes it equal car.getId(); either may be set alone.
     */
    private long carId;
    private CarEntity car;
    private List<Item> itemList;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /** One compared item, e.g. 百公里油耗 "6.1L" 6.1; value is what the bar weighs. */
    public static class Item implements Serializable {
        private String name;
        private String text;
        /**
         * A double, so fractional figures such as 6.1 survive; it is stored as given, with no
         * range check.
         */
        private double value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
