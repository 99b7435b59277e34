/*
 * Carries a headline and its tap target in two public fields, with no accessors.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A line of the car-buying express news. */
public class MediaExpressItem implements Serializable {
    public String title;
    public String actionUrl;
}
