/*
 * The callbacks FuncPresenter makes: exactly one per load, either success or one of the two
 * errors.
 */
package com.solvino.qichebaojia.lib.app.func.view;

import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;

/** A page that shows the module's functions. */
public interface IFuncView {
    /**
     * homeIconImageListRsp is null when the icon request failed.
     */
    void loadAllFuncSuccess(AllFuncRsp allFuncRsp, HomeIconImageListRsp homeIconImageListRsp);

    void loadAllFuncError();

    void loadAllFuncNetError();
}
