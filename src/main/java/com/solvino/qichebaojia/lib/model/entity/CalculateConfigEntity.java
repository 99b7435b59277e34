/*
 * Holds the calculator settings as a map from setting key to a CalculateConfigContent, whose list
 * of ItemOrRange choices gives each choice a display name and a numeric value. The classes only
 * store what is set; nothing checks that keys exist or that paired lists have equal lengths.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The calculator's settings from the server, by key: "dknll" the yearly loan rates and "hknx" the
 * repayment years (paired by index), "sfbl" the down-payment ratios.
 */
public class CalculateConfigEntity implements Serializable {
    /**
     * Null until set, and an absent key returns null from get, so readers must handle both cases.
     */
    private Map<String, CalculateConfigContent> configMap;

    public Map<String, CalculateConfigContent> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, CalculateConfigContent> configMap) {
        this.configMap = configMap;
    }

    /** One setting: its choices, each a name and a value. */
    public static class CalculateConfigContent implements Serializable {
        private String name;
        private List<ItemOrRange> itemsOrRanges;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemOrRange> getItemsOrRanges() {
            return itemsOrRanges;
        }

        public void setItemsOrRanges(List<ItemOrRange> itemsOrRanges) {
            this.itemsOrRanges = itemsOrRanges;
        }
    }

    /** A choice of a setting: "30%" for 0.3, "3年" for 3. */
    public static class ItemOrRange implements Serializable {
        private String name;
        private double value;

        /**
         * Declared because the two-argument constructor removes Java's implicit no-argument one;
         * it leaves name null and value 0.
         */
        public ItemOrRange() {
        }

        public ItemOrRange(String name, double value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
