/*
 * Loads a top advert into an item view once per model and shows a divider line only when the ad
 * arrives. loadAd clears the model's first-show flag before requesting, so later binds of the same
 * model do nothing even if the load failed. destroy releases the advert view reached through the
 * base view field.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.TopAdModel;
import com.quarador.jiakao.android.main.view.TopAdItemView;

import java.util.List;

public class TopAdPresenter extends BasePresenter2 {
    /**
     * Kept as its concrete type so the load callbacks reach the line view without casts; it is the
     * same view passed to super.
     */
    private TopAdItemView itemView;

    @Override
    public void bind(BaseModel model) {
        loadAd((TopAdModel)model);
    }

    public TopAdPresenter(TopAdItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void loadAd(TopAdModel model) {
        if (model != null && model.isFirstShow()) {
            // Cleared before loading, so a rebind while the request is pending does not start a
            // second load.
            model.setFirstShow(false);
            if (itemView != null && itemView.getAdvertView() != null) {
                itemView.getAdvertView().load(model.getId(), new AdListener() {
                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                        // A loaded ad shows the line; an error hides it, and dismiss or leaving
                        // the app leave it as it is.
                        itemView.getLineView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {
                        itemView.getLineView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdDismiss() {

                    }

                    @Override
                    public void onLeaveApp() {
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the view or its advert view is null.
     */
    public void destroy() {
        if (view != null) {
            AdView adView = ((TopAdItemView)view).getAdvertView();
            if (adView != null) {
                adView.destroy();
            }
        }
    }
}
