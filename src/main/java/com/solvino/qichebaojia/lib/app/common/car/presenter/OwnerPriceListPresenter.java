/*
 * Drives the owner-price page through four independent requests whose results all land on one
 * IOwnerPriceListView. The two price-list methods share the paging state of BasePagingPresenter:
 * the first load resets it, each response is read back into cursor and hasMore, and a next-page
 * load builds on what the last response left. The model list and the price summary keep no state
 * and can run in any order.
 */
package com.solvino.qichebaojia.lib.app.common.car.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IOwnerPriceListView;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarOwnerPriceSummaryRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceCarListRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

import java.util.List;

/** Loads a series' owner prices page by page, the series' models for the title picker and a model's price summary. */
public class OwnerPriceListPresenter extends BasePagingPresenter<IOwnerPriceListView> {

    public void getOwnerPriceList(long serialId, long carId, String areaCode, boolean needInvoice, int orderType) {
        // Reset comes before the requester is built, so cursor + 1 here names the first page
        // instead of continuing an earlier list.
        resetPageInfo();
        new OwnerPriceListRequester(serialId, carId, areaCode, needInvoice, orderType, cursor + 1).request(new McbdRequestCallback<GenericPagingRsp<OwnerPriceEntity>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<OwnerPriceEntity> rsp) {
                // Page info is read before the view is told, so hasMorePage below reports the flag
                // from this very response; a null response still goes through readPageInfo and
                // hands the view a null list.
                readPageInfo(rsp);
                getView().onGetOwnerPriceList(rsp == null ? null : rsp.getItemList());
                getView().hasMorePage(hasMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetOwnerPriceListError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetOwnerPriceListNetError(errorMsg);
            }
        });
    }

    /**
     * No reset here: the page asked for follows from cursor as the last readPageInfo left it, so
     * this belongs after a successful getOwnerPriceList or an earlier next page.
     */
    public void getMoreOwnerPriceList(long serialId, long carId, String areaCode, boolean needInvoice, int orderType) {
        new OwnerPriceListRequester(serialId, carId, areaCode, needInvoice, orderType, cursor + 1).request(new McbdRequestCallback<GenericPagingRsp<OwnerPriceEntity>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<OwnerPriceEntity> rsp) {
                readPageInfo(rsp);
                // Next pages report through their own callbacks, so the view can tell an appended
                // page from a fresh list, and a failed next page from a failed first load.
                getView().onGetMoreOwnerPriceList(rsp == null ? null : rsp.getItemList());
                getView().hasMorePage(hasMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetMoreOwnerPriceListError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetMoreOwnerPriceListNetError(errorMsg);
            }
        });
    }

    public void getCarList(long serialId) {
        new OwnerPriceCarListRequester(serialId).request(new McbdRequestCallback<List<OwnerPriceCarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceCarGroupEntity> list) {
                // The grouped model list is passed on as received, null included.
                getView().onGetCarList(list);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetCarListError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetCarListNetError(errorMsg);
            }
        });
    }

    /** A model nobody priced, or a failed request, leaves the list without a summary. */
    public void getCarPriceSummary(long carId) {
        new CarOwnerPriceSummaryRequester(carId).request(new McbdRequestCallback<CarOwnerPriceSummaryEntity>() {
            @Override
            public void onApiSuccess(CarOwnerPriceSummaryEntity summary) {
                // A summary that no owner backs (a count of zero or less) is treated like a
                // missing one, so a shown summary always has a positive owner count.
                if (summary == null || summary.getOwnerCount() <= 0) {
                    getView().onNoPriceSummary();
                } else {
                    getView().onGetPriceSummary(summary);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onNoPriceSummary();
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onNoPriceSummary();
            }
        });
    }
}
