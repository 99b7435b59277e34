/*
 * Public fields, no methods; car is null and downPayment 0 until assigned.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A lease plan offered for a car: its id, the car and the down payment (yuan). */
public class FinancialPlan implements Serializable {
    public long id;
    public CarEntity car;
    public long downPayment;
}
