/*
 * Drives the practice-finished page: shows right, wrong and undone counts, routes taps on its
 * panels to navigation and event tracking, themes its texts and lines, and fills an ad slot.
 * Construction starts the ad-options request at once, so the ad may resolve before or after the
 * first bind. renderFinish ignores null and any model equal to the last one; otherwise it wires
 * the click listeners, registers for theme changes and fills the counts, and onClick then matches
 * the tapped view by identity against those wired panels.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.practice_refactor.data.practice.PracticeFinishModel;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.FinishPageColors;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeNavigator;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeFinishView;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;

import java.util.List;

import kotlin.Unit;

import functions.AdOptionsCallback;
import style.CarStyleManager;
import style.KemuStyleManager;
import torrovia.ui.ThemeListener;
import practice.PracticeCountUtils;
import themeutil.ThemeResourceUtil;
import themecontrol.ThemeManager;
import exam.ExamStateHelper;

public class FinishPresenter extends BasePresenter2 implements View.OnClickListener, ThemeListener {

    /**
     * The last model rendered, compared with equals() so that rebinding the same data skips all
     * view work.
     */
    private PracticeFinishModel finishModel;

    public FinishPresenter(PracticeFinishView view) {
        super(view);
        loadAd();
    }

    private void loadAd() {
        // The callback's argument is cast to AdOptions; a null value hides the ad view and shows
        // the subtitle in its place.
        AdOptionsProvider.Companion.getInstance().loadAdOptions(235, new AdOptionsCallback() {
            @Override
            public Object invoke(Object o) {
                return handleAdOptions((AdOptions) o);
            }

            // Returns null because the Kotlin function type expects Unit; the view changes are
            // posted to the view's message queue so they run on the UI thread whichever thread
            // delivers the callback.
            public Unit handleAdOptions(final AdOptions adOptions) {
                ((PracticeFinishView) view).post(new Runnable() {
                    @Override
                    public void run() {
                        if (adOptions == null) {
                            ((PracticeFinishView) view).getSubTitleText().setVisibility(View.VISIBLE);
                            ((PracticeFinishView) view).getAdView().setVisibility(View.GONE);
                        } else {
                            showAd(adOptions);
                        }
                    }
                });

                return null;
            }
        });
    }

    private void showAd(AdOptions adOptions) {
        // The subtitle stays visible until the ad loads and is hidden then; a dismissed ad brings
        // the subtitle back but leaves the ad view's visibility as it was.
        AdManager.getInstance().loadAd(((PracticeFinishView) view).getAdView(), adOptions, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                ((PracticeFinishView) view).getSubTitleText().setVisibility(View.GONE);
                ((PracticeFinishView) view).getAdView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDismiss() {
                ((PracticeFinishView) view).getSubTitleText().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    @Override
    public void bind(BaseModel model) {
        renderFinish((PracticeFinishModel) model);
    }

    public void renderFinish(PracticeFinishModel finishModel) {
        // Null or equal models return early, so listeners, counts and panel visibility are set
        // only when the data changes.
        if (finishModel != null && !finishModel.equals(this.finishModel)) {
            this.finishModel = finishModel;
            // Day style relies on the layout's own colors; any other style is painted here, and
            // later changes arrive through applyTheme via the listener registered below.
            if (ThemeManager.getInstance().getThemeStyle() != ThemeStyle.DAY_STYLE) {
                applyTheme(ThemeManager.getInstance().getThemeStyle());
            }
            ((PracticeFinishView) view).getViewErrorPanel().setOnClickListener(this);
            ((PracticeFinishView) view).getViewUndonePanel().setOnClickListener(this);
            ((PracticeFinishView) view).getViewExtensionPanel().setOnClickListener(this);
            ((PracticeFinishView) view).getResetPanel().setOnClickListener(this);
            ((PracticeFinishView) view).getBackButton().setOnClickListener(this);
            // Registration happens on each accepted model rather than in the constructor, so theme
            // changes reach applyTheme only after the first non-null bind.
            ThemeManager.getInstance().addThemeListener(this);
            int undoneListSize = PracticeCountUtils.getUndoneCount(KemuStyleManager.getInstance().getKemuStyle());
            // Visibility comes from PracticeCountUtils for the current kemu style, while the
            // number shown comes from the model, so the two can differ; nothing here makes the
            // panel visible again once it is hidden.
            if (undoneListSize == 0) {
                ((PracticeFinishView) view).getViewUndonePanel().setVisibility(View.GONE);
            }
            ((PracticeFinishView) view).getErrorCountText().setText(String.valueOf(finishModel.getWrongCount()));
            ((PracticeFinishView) view).getRightCountText().setText(String.valueOf(finishModel.getRightCount()));
            ((PracticeFinishView) view).getUndoneCountText().setText(String.valueOf(finishModel.getUndoneCount()));

            // Extension panel visibility is set both ways on each accepted model, following
            // ExamStateHelper at bind time.
            if (ExamStateHelper.shouldShowExtension()) {
                ((PracticeFinishView) view).getViewExtensionPanel().setVisibility(View.VISIBLE);
            } else {
                ((PracticeFinishView) view).getViewExtensionPanel().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The back button is shown only while the page is visible to the user.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ((PracticeFinishView) view).getBackButton().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyTheme(ThemeStyle themeStyle) {
        // Every color below comes from one FinishPageColors bundle for the given style.
        FinishPageColors finishPageColors = ThemeResourceUtil.getFinishPageColors(themeStyle);

        ((PracticeFinishView) view).setBackgroundResource(finishPageColors.getBackgroundRes());
        ((PracticeFinishView) view).getTitleText().setTextColor(finishPageColors.getTitleTextColor());
        ((PracticeFinishView) view).getSubTitleText().setTextColor(finishPageColors.getSubTitleTextColor());
        ((PracticeFinishView) view).getRightCountText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getRightText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getErrorCountText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getErrorText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getUndoneCountText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getUndoneText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getLeftLine().setBackgroundColor(finishPageColors.getLineColor());
        ((PracticeFinishView) view).getRightLine().setBackgroundColor(finishPageColors.getLineColor());
        ((PracticeFinishView) view).getMainSplitLine().setBackgroundColor(finishPageColors.getMainSplitLineColor());

        ((PracticeFinishView) view).getViewErrorText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getViewErrorSubText().setTextColor(finishPageColors.getSubTextColor());
        ((PracticeFinishView) view).getViewUndoneText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getViewUndoneSubText().setTextColor(finishPageColors.getSubTextColor());
        ((PracticeFinishView) view).getViewResetText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getViewResetSubText().setTextColor(finishPageColors.getSubTextColor());
        ((PracticeFinishView) view).getViewExtensionText().setTextColor(finishPageColors.getTextColor());
        ((PracticeFinishView) view).getViewExtensionSubText().setTextColor(finishPageColors.getSubTextColor());

        // The loop variable named view shadows the presenter's view field only inside this loop;
        // the next loop and the lines after it use the field again.
        for (View view : ((PracticeFinishView) view).getSubSplitLineList()) {
            view.setBackgroundColor(finishPageColors.getSubSplitLineColor());
        }
        for (ImageView image : ((PracticeFinishView) view).getColorFilterImgList()) {
            int filterColor = finishPageColors.getImageFilterColor();
            // A filter color of 0 means no tint and clears any filter left by an earlier theme;
            // any other value tints each image in the list.
            if (filterColor == 0) {
                image.clearColorFilter();
            } else {
                image.setColorFilter(filterColor);
            }
        }

        ((PracticeFinishView) view).getBackButton().setTextColor(((PracticeFinishView) view).getResources().getColor(finishPageColors.getBackgroundRes()));
        ((PracticeFinishView) view).getBackButton().setSelected(themeStyle.isNight());
    }

    @Override
    public void onClick(View v) {
        // Panels are matched by reference against the views wired in renderFinish; a tap on any
        // other view does nothing.
        if (v == ((PracticeFinishView) view).getViewErrorPanel()) {
            EventTracker.onEvent("做题完成页-查看错题");
            PracticeNavigator.getInstance().showWrongQuestions();
        } else if (v == ((PracticeFinishView) view).getViewUndonePanel()) {
            EventTracker.onEvent("做题完成页-未做题练习");
            PracticeNavigator.getInstance().practiceUndone();
        } else if (v == ((PracticeFinishView) view).getResetPanel()) {
            EventTracker.onEvent("做题完成页-再做一遍");
            PracticeNavigator.getInstance().restartPractice();
        } else if (v == ((PracticeFinishView) view).getBackButton()) {
            // The back tap navigates before logging its event, the reverse of the other branches.
            PracticeNavigator.getInstance().backToHome();
            EventTracker.onEvent("做题完成页-返回首页");
        } else if (v == ((PracticeFinishView) view).getViewExtensionPanel()) {
            // 关闭外层 activity
            if (((PracticeFinishView) view).getContext() instanceof Activity) {
                // The host activity is finished first, skipped if it is already finishing, and the
                // extension screen is then launched from the same context with the current car and
                // kemu styles.
                if (!((Activity) ((PracticeFinishView) view).getContext()).isFinishing()) {
                    ((Activity) ((PracticeFinishView) view).getContext()).finish();
                }
            }
            PracticeLauncher.launchExtension(((PracticeFinishView) view).getContext(),
                    CarStyleManager.getInstance().getCarStyle(),
                    KemuStyleManager.getInstance().getKemuStyle());
            // The event name embeds the kemu name, so each kemu style is tracked as a separate
            // event.
            EventTracker.onEvent("顺序练习完成页-" + KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-精编试题");
        }
    }
}
