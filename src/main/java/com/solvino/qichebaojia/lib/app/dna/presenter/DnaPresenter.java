/*
 * Sends the identity part of the stored DNA answers to a submit endpoint. postInsuranceData reads
 * name, phone, gender and birthday from the preferences at call time, posts them, and tells the
 * view only on success.
 */
package com.solvino.qichebaojia.lib.app.dna.presenter;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ClueSubmitRequester;

import java.util.HashMap;
import java.util.Map;

/** Hands the user's name, phone, gender and birthday on for the free accident insurance that goes with the DNA test. */
public class DnaPresenter {
    private final IDnaView view;

    public DnaPresenter(IDnaView view) {
        this.view = view;
    }

    public void postInsuranceData() {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        Map<String, String> params = new HashMap<>();
        params.put("userName", prefs.getUserName());
        params.put("userPhone", prefs.getMobile());
        params.put("gender", prefs.getGender());
        // Keys never saved are sent as null values; HashMap keeps them rather than skipping them.
        params.put("birthday", prefs.getBirthday());
        new ClueSubmitRequester("/api/open/v3/insurance/free-assurance.htm", params).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void aVoid) {
                view.postInsuranceDataSuccess();
            }

            // Failures and network errors leave the view uninformed; it hears only
            // postInsuranceDataSuccess.
            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        });
    }
}
