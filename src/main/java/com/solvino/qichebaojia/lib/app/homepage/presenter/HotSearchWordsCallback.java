/*
 * Handles the hot search words response for HomePagePresenter: errors are only logged under the
 * presenter's tag, and the view is updated only when the response holds at least one word.
 */
package com.solvino.qichebaojia.lib.app.homepage.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.homepage.view.IHomePageFragmentView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HotSearchWordsRsp;

class HotSearchWordsCallback extends McbdRequestCallback<HotSearchWordsRsp> {

    /**
     * Used only to reach the view on success.
     */
    final HomePagePresenter presenter;

    HotSearchWordsCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtils.e("HomePagePresenter", "获取热门搜索词失败：" + errorMsg);
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
        LogUtils.e("HomePagePresenter", "获取热门搜索词失败：" + errorMsg);
    }

    @Override
    public void onApiSuccess(HotSearchWordsRsp hotSearchWordsRsp) {
        // A null response or an empty list leaves the view's current words unchanged.
        if (hotSearchWordsRsp != null && CollectionUtils.isNotEmpty(hotSearchWordsRsp.itemList)) {
            presenter.getView().onGetHotSearchWords(hotSearchWordsRsp.itemList);
        }
    }

}
