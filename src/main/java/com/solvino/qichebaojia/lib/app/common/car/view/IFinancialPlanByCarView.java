/*
 * Exactly one of these two calls ends each plan request: a plan with the car id the request was
 * made for, or no plan at all.
 */
package com.solvino.qichebaojia.lib.app.common.car.view;

import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;

/** A page offering a car's lease plan, as its presenter reports the plan for the car asked about. */
public interface IFinancialPlanByCarView {
    void onGetFinancialPlanByCar(FinancialPlan entity, long carId);

    void onNoFinancialPlanByCar();
}
