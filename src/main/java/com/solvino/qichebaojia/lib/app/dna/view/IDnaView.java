/*
 * DnaPresenter calls this only when the submission succeeds.
 */
package com.solvino.qichebaojia.lib.app.dna.view;

/** A page that hands the user's DNA on for the free insurance offer, told when it was taken. */
public interface IDnaView {
    void postInsuranceDataSuccess();
}
