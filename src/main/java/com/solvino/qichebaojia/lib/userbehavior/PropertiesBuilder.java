/*
 * Each put returns the builder, so calls chain; a repeated key keeps only the last value.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import java.util.HashMap;
import java.util.Map;

/** Builds the properties a page's statistics carry. */
public class PropertiesBuilder {
    private final Map<String, Object> properties = new HashMap<>();

    public PropertiesBuilder put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    /** Puts the id only when it names something (above 0). */
    public PropertiesBuilder putIfGtZero(String key, long value) {
        // For example, putIfGtZero("serialId", 0) adds nothing.
        if (value > 0) {
            properties.put(key, value);
        }
        return this;
    }

    /**
     * Returns the builder's own map, not a copy, so later puts still change it.
     */
    public Map<String, Object> buildProperties() {
        return properties;
    }
}
