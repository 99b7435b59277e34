/*
 * Starts one ad load per bind for the model's ad id and changes the row's visibility only from the
 * load callbacks.
 */
package com.quarador.jiakao.android.mine.presenter;

import android.view.View;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.mine.model.MineAdModel;
import com.quarador.jiakao.android.utils.AdOptionsProvider;

/**
 * Loads the row's ad into its view; the view shows only once an ad came.
 */
public class AdPresenter extends BasePresenter2<AdView, MineAdModel> {

    public AdPresenter(AdView view) {
        super(view);
    }

    @Override
    public void bind(MineAdModel model) {
        // Until a callback arrives, the view keeps whatever visibility it already had. The load
        // options come from AdOptionsProvider for the model's ad id.
        AdManager.getInstance().loadAd(view.getContext(),
                AdOptionsProvider.getInstance().createDefaultAdOptions(model.getAdId()), new AdListener() {
                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                        // The list's contents are not checked, so any onAdLoaded call shows the
                        // row.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReceiveError(Throwable e) {
                        // A failed load and a dismissed ad both set GONE, so the row takes no
                        // layout space.
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdDismiss() {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeaveApp() {
                    }
                });
    }
}
