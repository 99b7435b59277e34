/*
 * Manages the ad slot at the top of the practice question panel: it loads an exam or image-text ad
 * on request, hides the slot when ads are off or closed, and restyles the slot frame for the
 * theme. A close dialog offers plain closing or the VIP page; hideAd records the closure in
 * PracticeAdPolicy, after which theme passes skip the slot. PracticeAdTracker.onAdHandled is
 * called from the exam branch, the no-ad branch and hideAd.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemCloseInterceptor;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.CarStyle;

import com.quarador.jiakao.android.practice_refactor.data.practice.TopAdColors;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeAdTracker;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeTopAdView;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import functions.Action;
import style.CarStyleManager;
import style.KemuStyleManager;
import app.vip.codes.PaidVipManager;
import app.exam.dialog.CloseAdDialog;
import themeutil.TopAdThemeHelper;
import torrovia.ui.ThemeListener;
import themecontrol.ThemeManager;
import practicepolicy.PracticeAdPolicy;

public class TopAdPresenter implements ThemeListener {

    /**
     * Slot ids passed to AdOptionsProvider; TOP_AD_ID also identifies the slot to the close
     * dialog.
     */
    private static final int TOP_AD_ID = 219;
    private static final int EXAM_AD_ID = 80;

    private PracticeTopAdView topAdView;
    private boolean isExam;
    /**
     * Once true, updateAd never loads an ad; it is set by the constructor or by disableAd, and
     * nothing in this class clears it.
     */
    private boolean antiAd;

    public TopAdPresenter(PracticeTopAdView topAdView, boolean isExam, boolean antiAd) {
        this.topAdView = topAdView;
        this.isExam = isExam;
        this.antiAd = antiAd;
        topAdView.getCloseImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the current activity is a CallalinActivity. With no current activity, the
                // ad is hidden at once without a dialog.
                CallalinActivity activity = (CallalinActivity) CallalinConfig.getCurrentActivity();
                if (activity == null) {
                    hideAd();
                } else {
                    showCloseDialog(activity.getSupportFragmentManager(), null);
                }
            }
        });
        // A presenter built with antiAd starts with the slot hidden, before any updateAd call.
        if (antiAd) {
            topAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
        }
        applyTheme(ThemeManager.getInstance().getThemeStyle());
    }

    public void updateAd(boolean isDoubleChapter) {
        // Loads only when the policy allows it for this chapter and mode and ads are not disabled;
        // otherwise the slot is hidden and the tracker told the ad is handled.
        if (PracticeAdPolicy.shouldShowAd(isDoubleChapter, isExam) && !antiAd) {
            // The exam branch also hides the question panel wrapper, loads with no listener and
            // reports handling right after the load request, without waiting for a result.
            if (isExam) {
                topAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
                topAdView.prepareTopAd();
                AdOptions options = AdOptionsProvider.getInstance().createDefaultAdOptions(EXAM_AD_ID);
                options.setExamMode(true);
                options.setCd(true);
                AdManager.getInstance().loadAd(topAdView.getTopAdView(), options, null);
                PracticeAdTracker.getInstance().onAdHandled();
            } else {
                topAdView.prepareTopAd();
                AdOptions options = AdOptionsProvider.getInstance().createDefaultAdOptions(TOP_AD_ID);
                options.setStyle(AdOptions.Style.IMAGE_TEXT);
                options.setRebuildWhenCache(false);
                options.setEnableBlurBackground(true);
                // The interceptor shows the close dialog and returns true only when there is a
                // current activity, the ad is not an MRU ad and the car style is XIAO_CHE; every
                // other close click returns false.
                options.setAdItemCloseInterceptor(new AdItemCloseInterceptor() {
                    @Override
                    protected boolean onInterceptCloseClick(AdItemHandler handler, boolean isMruAd) {
                        EventTracker.onEvent("做题页_219关广告");
                        boolean result = false;
                        CallalinActivity activity = (CallalinActivity) CallalinConfig.getCurrentActivity();
                        if (activity != null && !isMruAd && CarStyleManager.getInstance().getCarStyle() == CarStyle.XIAO_CHE) {
                            showCloseDialog(activity.getSupportFragmentManager(), handler);
                            result = true;
                        }
                        return result;
                    }
                });
                AdManager.getInstance().loadAd(topAdView.getTopAdView(), options, topAdView.getAdListener());
            }
        } else {
            topAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
            PracticeAdTracker.getInstance().onAdHandled();
        }
    }

    /**
     * adItemHandler is null when the dialog comes from the slot's own close image and set when it
     * comes from the ad's close interceptor.
     */
    private void showCloseDialog(@NotNull FragmentManager fragmentManager, final AdItemHandler adItemHandler) {
        CloseAdDialog.companion.show(fragmentManager, TOP_AD_ID, new Action() {
            @Override
            public Object invoke() {
                return closeAdOrHide();
            }

            // With a handler, closing is delegated to the ad through fireClickClose; without one,
            // the slot is hidden directly. Both actions return null to satisfy the Kotlin Unit
            // return.
            public Unit closeAdOrHide() {
                if (adItemHandler != null) {
                    adItemHandler.fireClickClose(false, false);
                } else {
                    hideAd();
                }
                return null;
            }
        }, new Action() {
            @Override
            public Object invoke() {
                return openVipAndHide();
            }

            // Opening the VIP page hides the slot right away and records it as closed, whatever
            // the user does on that page.
            public Unit openVipAndHide() {
                PaidVipManager.getInstance().openVipPage(topAdView.getContext(),
                        CarStyleManager.getInstance().getCarStyle(),
                        KemuStyleManager.getInstance().getKemuStyle(), "2");
                hideAd();
                return null;
            }
        });
    }

    private void hideAd() {
        topAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
        PracticeAdPolicy.recordAdClosed();
        PracticeAdTracker.getInstance().onAdHandled();
    }

    /**
     * Unlike hideAd, disabling neither records a closure nor notifies the tracker; it only blocks
     * later loads and hides the slot.
     */
    public void disableAd() {
        antiAd = true;
        topAdView.getQuestionPanelAdWrapper().setVisibility(View.GONE);
    }

    public void destroy() {
        if (topAdView.getTopAdView() != null) {
            topAdView.getTopAdView().destroy();
        }
    }

    public void setAdTranslationY(int translationY) {
        // The shift is applied only while the view is visible, so a hidden slot keeps its last
        // translation.
        if (topAdView != null && topAdView.getVisibility() == View.VISIBLE) {
            topAdView.setTranslationY(translationY);
        }
    }

    @Override
    public void applyTheme(ThemeStyle themeStyle) {
        // After a recorded closure, theme changes leave the slot's colors untouched. Only a
        // positive filter color tints the top image; zero or a negative int clears the filter.
        if (!PracticeAdPolicy.isAdClosed()) {
            TopAdColors topAdColors = TopAdThemeHelper.getTopAdColors(themeStyle);
            if (topAdColors.getImageFilterColor() > 0) {
                topAdView.getQuestionPanelTopImage().setColorFilter(topAdColors.getImageFilterColor());
            } else {
                topAdView.getQuestionPanelTopImage().clearColorFilter();
            }
            topAdView.getFrameView().setBackgroundColor(topAdColors.getFrameBackgroundColor());
        }
    }
}
