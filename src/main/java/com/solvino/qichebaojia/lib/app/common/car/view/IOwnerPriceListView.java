/*
 * First-page, next-page, model-list and summary results each have their own success and failure
 * calls; API failures carry a code, network failures only a message.
 */
package com.solvino.qichebaojia.lib.app.common.car.view;

import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;

import java.util.List;

/** The owner-price list, as its presenter reports the prices, the series' models and a model's summary to it. */
public interface IOwnerPriceListView {
    /**
     * The list may be null when the response was empty.
     */
    void onGetOwnerPriceList(List<OwnerPriceEntity> list);

    void onGetOwnerPriceListError(int errorCode, String message);

    void onGetOwnerPriceListNetError(String message);

    void onGetMoreOwnerPriceList(List<OwnerPriceEntity> list);

    void onGetMoreOwnerPriceListError(int errorCode, String message);

    void onGetMoreOwnerPriceListNetError(String message);

    void onGetCarListNetError(String message);

    void onGetCarListError(int errorCode, String message);

    void onGetCarList(List<OwnerPriceCarGroupEntity> carList);

    void onGetPriceSummary(CarOwnerPriceSummaryEntity summary);

    void onNoPriceSummary();

    /**
     * Called after every successful page, first or next, with the paging flag read from that page.
     */
    void hasMorePage(boolean hasMore);
}
