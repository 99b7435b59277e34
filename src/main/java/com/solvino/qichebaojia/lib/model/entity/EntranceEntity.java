/*
 * Holds a 我-page entrance in public fields and turns its colour string into an Android colour int,
 * falling back to an opaque grey.
 */
package com.solvino.qichebaojia.lib.model.entity;

import android.graphics.Color;

import java.io.Serializable;

/** An entrance the server configures on the 我 page: title, description in its colour, picture and link. */
public class EntranceEntity implements Serializable {
    static final int DEFAULT_DESC_COLOR = 0xFF888888;

    public String title;
    public String description;
    public String descriptionColor;
    public String imageUrl;
    public String actionUrl;

    /** The description's colour ("#rrggbb"), grey when none or none readable is given. */
    public int getParsedColor() {
        try {
            return descriptionColor == null ? DEFAULT_DESC_COLOR : Color.parseColor(descriptionColor);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return DEFAULT_DESC_COLOR;
        }
    }
}
