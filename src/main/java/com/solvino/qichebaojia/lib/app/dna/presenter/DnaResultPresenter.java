package com.solvino.qichebaojia.lib.app.dna.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaResultView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.DnaRecommendSerialsRequester;

import java.util.List;

/** Asks for the series that fit the DNA kept on the device: its gender, budget, age group and timing. */
public class DnaResultPresenter extends BasePresenter<IDnaResultView> {
    private static final int DEFAULT_LIMIT = 10;

    private final boolean resultPage;

    /** resultPage: asked for by the result page, else by the popup. */
    public DnaResultPresenter(boolean resultPage) {
        this.resultPage = resultPage;
    }

    public void loadRecommendSerialsByUserProfile() {
        loadRecommendSerialsByUserProfile(DEFAULT_LIMIT);
    }

    public void loadRecommendSerialsByUserProfile(int limit) {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        long[] budget = UserDnaInfoPrefs.parsePriceRange(prefs.getPriceRange());
        new DnaRecommendSerialsRequester(prefs.getGender(), budget[0], budget[1], prefs.getEra(), prefs.getPlanMonth(),
                limit, resultPage ? "result" : "dialog").request(new McbdRequestCallback<List<DnaResultItem>>() {
            @Override
            public void onApiSuccess(List<DnaResultItem> items) {
                getView().onGetRecommendSerials(items);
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
