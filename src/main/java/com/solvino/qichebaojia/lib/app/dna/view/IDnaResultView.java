/*
 * Receives the outcome of one recommendation request: exactly one of the three callbacks per
 * request. The list may be null.
 */
package com.solvino.qichebaojia.lib.app.dna.view;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.util.List;

/** A page showing the series recommended for the user's DNA, as its presenter reports them. */
public interface IDnaResultView {
    void onGetRecommendSerialsNetError(String msg);

    void onGetRecommendSerialsError(int code, String msg);

    void onGetRecommendSerials(List<DnaResultItem> recommendSerials);
}
