/*
 * Chains two requests: the function list first and then, only if that succeeds, the icon list.
 * Every outcome of the icon request ends in loadAllFuncSuccess, with null icons on failure. A
 * failed function list goes to the error or the network-error callback instead, and the icon
 * request is then never sent. The view must be set before loadAllFunc, since each callback reaches
 * it through getView().
 */
package com.solvino.qichebaojia.lib.app.func.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AllFuncRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeIconImageListRequester;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;

/**
 * Loads the module's functions, then the icons that replace theirs; the functions are shown even
 * when the icons fail to load.
 */
public class FuncPresenter extends BasePresenter<IFuncView> {

    public void loadAllFunc() {
        new AllFuncRequester().request(new McbdRequestCallback<AllFuncRsp>() {
            @Override
            public void onApiSuccess(final AllFuncRsp allFuncRsp) {
                new HomeIconImageListRequester().request(new McbdRequestCallback<HomeIconImageListRsp>() {
                    @Override
                    public void onApiSuccess(HomeIconImageListRsp iconRsp) {
                        getView().loadAllFuncSuccess(allFuncRsp, iconRsp);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String errorMsg) {
                        // An icon API failure still counts as success for the page; null tells the
                        // view there are no replacement icons.
                        getView().loadAllFuncSuccess(allFuncRsp, null);
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        getView().loadAllFuncSuccess(allFuncRsp, null);
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // Neither error path sends the icon request.
                getView().loadAllFuncError();
            }

            @Override
            public void onNetError(String errorMsg) {
                getView().loadAllFuncNetError();
            }
        });
    }
}
