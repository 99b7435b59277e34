/*
 * Fires one request per call, carrying the series id, model id and reason text. The method returns
 * at once, and the result arrives later in the callback.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice.presenter;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.model.network.request.SubmitCancelReasonRequester;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

/** Sends the ask-price exit survey's answer; the user is not kept waiting for it. */
public class AskPriceCancelReasonPresenter {

    public void submitReason(long seriesId, long modelId, String reason) {
        // Only success is handled here, by a log line, and this class does nothing on failure.
        new SubmitCancelReasonRequester(seriesId, modelId, reason).request(new SimpleMcbdRequestCallback<Object>() {
            @Override
            public void onApiSuccess(Object o) {
                Logger.info("AskPriceCancelReason", "reason sent");
            }
        });
    }
}
