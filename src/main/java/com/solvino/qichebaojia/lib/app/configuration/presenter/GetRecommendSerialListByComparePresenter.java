/*
 * Asks for the series recommended for a pair of compared cars and passes the result to the view
 * along with both car ids. The ids let a view that shows several pairs tell which pair a reply
 * belongs to.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IGetRecommendSerialListByCompareView;
import com.solvino.qichebaojia.lib.model.entity.SerialAndScoreEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.RecommendSerialListByCompareRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

public class GetRecommendSerialListByComparePresenter extends BasePresenter<IGetRecommendSerialListByCompareView> {

    /**
     * The ids are final so the callback can capture them, and each reply carries the ids of its
     * own request.
     */
    public void getRecommnedSeiralList(final long leftCarId, final long rightCarId) {
        new RecommendSerialListByCompareRequester(leftCarId, rightCarId).request(new McbdRequestCallback<ItemListHolder<SerialAndScoreEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<SerialAndScoreEntity> rsp) {
                // A null response reaches the view as a null list through the success callback,
                // not as an error.
                getView().onGetRecommendSerialList(rsp == null ? null : rsp.itemList, leftCarId, rightCarId);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // API failures and network failures both end in the same error callback, which
                // gets only the message, not the code.
                getView().onGetRecommendSerialListError(errorMsg, leftCarId, rightCarId);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetRecommendSerialListError(errorMsg, leftCarId, rightCarId);
            }
        });
    }
}
