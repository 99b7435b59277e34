/*
 * MePresenter's single callback, which it makes only with a non-null configuration.
 */
package com.solvino.qichebaojia.lib.app.main.view;

import android.support.annotation.NonNull;

import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;

/** The 我 page, as its presenter reports to it. */
public interface IMeView {
    void onGetMyPageConfig(@NonNull MyPageRsp config);
}
