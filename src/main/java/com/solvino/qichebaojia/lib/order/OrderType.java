/*
 * Plain int constants for the order type sent with an inquiry.
 */
package com.solvino.qichebaojia.lib.order;

/** What an inquiry (order) asks the dealer for. */
public final class OrderType {
    /** The lowest price. */
    public static final int GET_PRICE = 1;
    /** A test drive. */
    public static final int TEST_DRIVE = 2;
    /** A car loan. */
    public static final int LOAN = 3;

    /**
     * There are no instances; only the constants are used.
     */
    private OrderType() {
    }
}
