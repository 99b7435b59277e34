/*
 * Fetches the lease plan for one car and turns every outcome into one of two view calls: a plan
 * that has its car, or none. Empty answers, API failures and network errors all fall into the same
 * no-plan call.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IFinancialPlanByCarView;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.FinancialPlanByCarRequester;

/** Asks for a car's lease plan; a car without one, or a failed request, reports none. */
public class FinancialPlanByCarPresenter extends BasePresenter<IFinancialPlanByCarView> {

    public void getFinancialPlan(final long carId) {
        new FinancialPlanByCarRequester(carId).request(new McbdRequestCallback<FinancialPlan>() {
            @Override
            public void onApiSuccess(FinancialPlan plan) {
                // A plan whose car field is null counts as no plan, so the view only ever receives
                // a plan that carries its car.
                if (plan == null || plan.car == null) {
                    getView().onNoFinancialPlanByCar();
                } else {
                    // carId is the argument captured by the callback, so the view learns which
                    // request this plan answers.
                    getView().onGetFinancialPlanByCar(plan, carId);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onNoFinancialPlanByCar();
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onNoFinancialPlanByCar();
            }
        });
    }
}
