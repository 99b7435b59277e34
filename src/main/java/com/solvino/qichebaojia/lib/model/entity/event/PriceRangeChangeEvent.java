/*
 * Carries the newly chosen PriceRange in a public field, which is null unless the sender sets it.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.utils.event.Event;

/** The user chose another price span. */
public class PriceRangeChangeEvent extends Event {
    public PriceRange priceRange;
}
