/*
 * Fetches the 我 page's configuration and passes it to the view only when the answer is non-null,
 * which keeps IMeView's @NonNull contract. Failures are left to SimpleMcbdRequestCallback.
 */
package com.solvino.qichebaojia.lib.app.main.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IMeView;
import com.solvino.qichebaojia.lib.model.network.request.MyPageRequester;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

/** Loads the 我 page's entrances; without an answer the page keeps its built-in rows. */
public class MePresenter extends BasePresenter<IMeView> {

    public void getMyPageConfig() {
        new MyPageRequester().request(new SimpleMcbdRequestCallback<MyPageRsp>() {
            @Override
            public void onApiSuccess(MyPageRsp myPageRsp) {
                if (myPageRsp != null) {
                    getView().onGetMyPageConfig(myPageRsp);
                }
            }
        });
    }
}
