/*
 * There are two values, and ON_RESUME is the default in TpcManager.
 */
package com.solvino.qichebaojia.lib.thirdpartyclue;

/** When a page gets its third-party lead offers ready: as it is made, or as the user comes back to it. */
public enum TpcPrepareTiming {
    ON_CREATE, ON_RESUME
}
