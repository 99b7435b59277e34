/*
 * Turns the stored DNA answers into a recommendation request. It reads gender, age group and
 * budget from the preferences and converts the budget to yuan bounds. It then asks for at most the
 * given number of series and routes the single outcome to the view's matching callback.
 */
package com.solvino.qichebaojia.lib.app.dna.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaResultView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.DnaRecommendSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

/** Asks for the series that fit the DNA kept on the device: its gender, budget, age group and timing. */
public class DnaResultPresenter extends BasePresenter<IDnaResultView> {
    /**
     * The page size used when the caller gives none.
     */
    private static final int DEFAULT_LIMIT = 10;

    /** resultPage: asked for by the result page, else by the popup; both ask alike. */
    public DnaResultPresenter(boolean resultPage) {
    }

    public void loadRecommendSerialsByUserProfile() {
        loadRecommendSerialsByUserProfile(DEFAULT_LIMIT);
    }

    public void loadRecommendSerialsByUserProfile(int limit) {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        // Budget "10-20" gives min 100000 and max 200000. A missing budget gives 0 and 0, and
        // "0-5" leaves min at 0, meaning no lower bound.
        long[] budget = UserDnaInfoPrefs.parsePriceRange(prefs.getPriceRange());
        DnaRecommendSerialListRequester requester = new DnaRecommendSerialListRequester();
        requester.gender = prefs.getGender();
        requester.era = prefs.getEra();
        requester.minPrice = budget[0];
        requester.maxPrice = budget[1];
        requester.pageSize = limit;
        requester.request(new McbdRequestCallback<DnaRecommendSerialListRsp>() {
            @Override
            public void onApiSuccess(DnaRecommendSerialListRsp rsp) {
                // A null response reaches the view as a null list, not an empty one.
                getView().onGetRecommendSerials(rsp == null ? null : rsp.itemList);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetRecommendSerialsError(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().onGetRecommendSerialsNetError(errorMsg);
            }
        });
    }
}
