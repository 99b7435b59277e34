/*
 * Loads the two ad slots of the apply page and reacts to their lifecycle callbacks. The
 * constructor takes the floating ad view and the top button from the page view, plus a popup
 * controller. bind() starts only the floating ad; loadFragmentAd must be called separately with a
 * host fragment. The floating view stays hidden until a load returns at least one item, and then a
 * shared animator slides it in. Dismissing the ad or leaving the app hides it again, while the
 * fragment slot reacts only to a load error, by opening the entry popup.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import adstate.AdStateResetter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.ApplyPopupController;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import app.home2.AdTopButtonAnimator;

import java.util.List;

/**
 * 报名页广告
 *
 * 1、加载浮层广告位
 * 2、加载Fragment广告位
 * 3、处理广告展示，关闭，错误
 */
public class FloatAdPresenter {

    /**
     * Slot id passed to AdOptions.Builder for the floating image ad.
     */
    private static final int FLOAT_AD_TYPE = 125;
    /**
     * Slot id used by loadFragmentAd.
     */
    private static final int FRAGMENT_AD_TYPE = 168;
    private AdView floatAdView;
    private Button adTopButton;
    private ApplyPopupController applyDialog;

    /**
     * Both view references are read once here, so the page view must already hold them when the
     * presenter is built.
     */
    public FloatAdPresenter(FragmentApplyView fragmentApplyView, ApplyPopupController applyDialog) {
        this.floatAdView = fragmentApplyView.getFloatAdView();
        this.applyDialog = applyDialog;
        this.adTopButton = fragmentApplyView.getAdTopButton();
    }

    /**
     * Starts only the floating slot; the fragment slot needs its own loadFragmentAd call.
     */
    public void bind() {
        loadFloatAd();
    }

    /**
     * 加载浮层广告
     */
    private void loadFloatAd() {
        // The same animator instance is used by the button click and by the load callback.
        final AdTopButtonAnimator animator = new AdTopButtonAnimator();
        adTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animator.rescheduleSlideIn(floatAdView, adTopButton);
            }
        });

        // 加载浮层广告
        AdOptions.Builder builder = new AdOptions.Builder(FLOAT_AD_TYPE);
        builder.setStyle(AdOptions.Style.FLOAT_IMAGE);
        // Hidden before loading, so an error or an empty result leaves nothing on screen.
        floatAdView.setVisibility(View.GONE);
        AdManager.getInstance().loadAd(floatAdView, builder.build(), new AdListener() {

            @Override
            public void onAdDismiss() {
                floatAdView.setVisibility(View.GONE);
                // Besides hiding the view, dismissal also calls AdStateResetter.reset, which
                // leaving the app does not.
                AdStateResetter.reset();
            }

            @Override
            public void onLeaveApp() {
                floatAdView.setVisibility(View.GONE);
            }

            // Errors need no handling here because the view is still GONE from before the load.
            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // Only a non-empty result makes the view visible and schedules the slide-in.
                if (CollectionUtils.isNotEmpty(list)) {
                    floatAdView.setVisibility(View.VISIBLE);
                    animator.scheduleSlideIn(floatAdView, adTopButton);
                }
            }
        });
    }

    /**
     * The caller supplies the fragment that hosts this slot.
     */
    public void loadFragmentAd(Fragment fragment) {
        AdOptions.Builder builder = new AdOptions.Builder(FRAGMENT_AD_TYPE);
        AdManager.getInstance().loadAd(fragment, builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }

            // The popup opens only on this failure path; a successful load, dismissal or leaving
            // the app does nothing for this slot.
            @Override
            public void onReceiveError(Throwable throwable) {
                // 广告加载失败时显示弹窗
                applyDialog.showEntryPopup();
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
            }
        });
    }
}
