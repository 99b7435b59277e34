/*
 * Two request paths share the paging state kept in BasePagingPresenter. getDealerList resets that
 * state and fetches a first page. getMoreDealerList fetches the page after the current cursor
 * without resetting, so it continues from whatever the earlier loads left. Each path reports to
 * its own three view callbacks: success, API failure and network failure. On success, readPageInfo
 * runs on the response before the list and the hasMore flag go to the view.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SerialDealerListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

/** Loads a series' dealers page by page: the first page afresh, then each next one after the last loaded. */
public class SerialDealerPresenter extends BasePagingPresenter<ISerialDealerView> {

    public void getDealerList(long serialId, String areaCode, int sortType) {
        // The reset comes first so that the cursor + 1 on the next line is computed from the reset
        // state, not from an earlier paging session.
        resetPageInfo();
        new SerialDealerListRequester(serialId, areaCode, sortType, cursor + 1).request(new McbdRequestCallback<GenericPagingRsp<SerialDealerEntity>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<SerialDealerEntity> rsp) {
                readPageInfo(rsp);
                // A null response is still handed to readPageInfo, and the view then gets a null
                // list rather than an error callback.
                getView().onGetDealerList(rsp == null ? null : rsp.getItemList());
                // This is reported after the list on every successful load, and it is read after
                // readPageInfo has handled this response.
                getView().hasMorePage(hasMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetDealerListError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetDealerListNetError(errorMsg);
            }
        });
    }

    public void getMoreDealerList(long serialId, String areaCode, int sortType) {
        // There is no reset here: the page asked for is one past the current cursor, so this call
        // depends on getDealerList having run first.
        new SerialDealerListRequester(serialId, areaCode, sortType, cursor + 1).request(new McbdRequestCallback<GenericPagingRsp<SerialDealerEntity>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<SerialDealerEntity> rsp) {
                readPageInfo(rsp);
                getView().onGetMoreDealerList(rsp == null ? null : rsp.getItemList());
                getView().hasMorePage(hasMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetMoreDealerListError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetMoreDealerListNetError(errorMsg);
            }
        });
    }
}
