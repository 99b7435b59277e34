/*
 * Carries the recommended series to the popup's presenter. The list is null until set, and bind
 * treats null as an empty list.
 */
package com.solvino.qichebaojia.lib.app.dna.dnadialogresult;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.util.List;

/** What the DNA popup shows: the series recommended, none until they come. */
public class DnaDialogResultModel {
    private List<DnaResultItem> recommendSerials;

    public List<DnaResultItem> getRecommendSerials() {
        return recommendSerials;
    }

    public void setRecommendSerials(List<DnaResultItem> recommendSerials) {
        this.recommendSerials = recommendSerials;
    }
}
