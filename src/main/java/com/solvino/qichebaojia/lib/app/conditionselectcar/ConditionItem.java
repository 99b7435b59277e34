/*
 * An immutable pair of strings. It is Serializable, so it can be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import java.io.Serializable;

/** One choice of a car condition: the name shown and the key sent. */
public class ConditionItem implements Serializable {
    private final String name;
    private final String key;

    public ConditionItem(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
