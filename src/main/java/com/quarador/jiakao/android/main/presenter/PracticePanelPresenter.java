/*
 * Presenter for a subject practice panel that binds a PracticeModel to a SubjectPracticePanelView.
 * It sets four red-point badges. It fills the third panel from a remote model chosen by kemu, or
 * else plays that panel's animation after a short delay. Click handlers log an EventTracker event
 * and then open the matching screen. The constructor loads both remote models once. bindModel sets
 * thirdPanelModel, which showThirdPanelDelayed and onVipClick read, so it should run before them;
 * updateSecondRedPoint and updateCenterButtonText write into the bound practiceModel.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.quarador.jiakao.android.main.model.JiakaoPracticeRemoteModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.main.view.SubjectPracticePanelView;
import com.quarador.jiakao.android.my_error.activity.ErrorListActivity;
import com.quarador.jiakao.android.practice.activity.SpecificQuestionActivity;
import com.quarador.jiakao.android.practice.chapter.ChapterPracticeLauncher;
import com.quarador.jiakao.android.ui.common.RedPointView;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;

import app.home3.PracticePositionConfig;
import dialog.ExtensionPracticeDialog;
import event.EventKeyBuilder;
import exam.ExamStateHelper;
import app.home2.RewardManager;
import errorbook.ErrorQuestionCounter;
import record.PracticeRecord;
import style.CarStyleManager;
import style.KemuStyleManager;
import app.vip.codes.PaidVipManager;

public class PracticePanelPresenter extends BasePracticePresenter {
    /**
     * Fetched once in the constructor, one per supported kemu; either may be null, so every use
     * goes through the null check on thirdPanelModel.
     */
    private JiakaoPracticeRemoteModel kemu1Model;
    private JiakaoPracticeRemoteModel kemu4Model;
    /**
     * Points at kemu1Model or kemu4Model after each bind and is null before the first one; the VIP
     * click and the delayed animation both check it.
     */
    private JiakaoPracticeRemoteModel thirdPanelModel;

    public PracticePanelPresenter(SubjectPracticePanelView view) {
        super(view);
        initThirdModels();
    }

    @Override
    public void bind(BaseModel model) {
        // Throws ClassCastException if a model other than PracticeModel is passed.
        bindModel((PracticeModel) model);
    }

    @Override
    public void bindModel(PracticeModel model) {
        // The base binding runs first; loadThirdPanel then reads the kemu from the practiceModel
        // field rather than from the argument.
        super.bindModel(model);
        bindRedPoints(model);
        loadThirdPanel();
    }

    private void loadThirdPanel() {
        // Any kemu other than KEMU_1 falls through to kemu4Model, so a KEMU_2 model would also get
        // the kemu 4 configuration.
        thirdPanelModel = practiceModel.getKemuStyle() == KemuStyle.KEMU_1 ? kemu1Model : kemu4Model;
        if (thirdPanelModel != null && thirdPanelModel.shouldShow()) {
            // Stops any running animation before the remote icon replaces it;
            // getThirdDrawableTopRes supplies the resource passed with the URL.
            view.getPracticeImage3().stopAnimation();
            view.getPracticeImage3().loadImage(thirdPanelModel.getIconUrl(), practiceModel.getThirdDrawableTopRes());
            view.getPracticeButton3().setText(thirdPanelModel.getTitle());
        } else {
            // showThirdPanelDelayed repeats the same check, so from here it always posts the
            // animation.
            showThirdPanelDelayed();
        }
    }

    private void initThirdModels() {
        kemu1Model = PracticePositionConfig.INSTANCE.getVipPositionModel(KemuStyle.KEMU_1);
        kemu4Model = PracticePositionConfig.INSTANCE.getVipPositionModel(KemuStyle.KEMU_4);
    }

    private void bindRedPoints(PracticeModel model) {
        setRedPoint(view.getFirstRedPointView(), model.isShowFirstRedPoint(), model.getFirstRedPointNumber());
        setRedPoint(view.getSecondRedPointView(), model.isShowSecondRedPoint(), model.getSecondRedPointNumber());
        setRedPoint(view.getThirdRedPointView(), model.isShowThirdRedPoint(), model.getThirdRedPointNumber());
        setRedPoint(view.getFourthRedPointView(), model.isShowFourthRedPoint(), model.getFourthRedPointNumber());
    }

    /**
     * With isShow true the number is shown even when it is 0; GONE also frees the badge's layout
     * space.
     */
    private void setRedPoint(RedPointView redPointView, boolean isShow, int number) {
        if (isShow) {
            redPointView.setText(String.valueOf(number));
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    public void showThirdPanelDelayed() {
        // Public callers are stopped here too, so the animation never starts over a configured
        // remote icon.
        if (thirdPanelModel == null || !thirdPanelModel.shouldShow()) {
            // Waits 100 ms and then plays the animation on the main thread.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getPracticeImage3().playAnimation();
                }
            }, 100);
        }
    }

    public void resetThirdImage() {
        // Only stops the animation; the image that is showing stays.
        view.getPracticeImage3().stopAnimation();
    }

    public void updateCenterButtonText() {
        // Sets the text when the global kemu is not 1 or 4, or when it equals this presenter's
        // kemuStyle. Example: global KEMU_1 with a presenter for KEMU_4 leaves the text unchanged.
        if (!isSupportedKemu() || KemuStyleManager.getInstance().getKemuStyle() == kemuStyle) {
            practiceModel.setCenterSubButtonName("考试题库");
            view.getCenterButtonSubText().setText("考试题库");
        }
    }

    /**
     * 是否支持的科目(科目1和科目4)
     */
    public boolean isSupportedKemu() {
        // Reads the global KemuStyleManager, not practiceModel or the inherited kemuStyle.
        KemuStyle kemuStyle = KemuStyleManager.getInstance()
                .getKemuStyle();
        return kemuStyle == KemuStyle.KEMU_1 || kemuStyle == KemuStyle.KEMU_4;
    }

    @Override
    protected void onSpecialPracticeClick() {
        // For XIAO_CHE this key is logged here and again below, then the specific-question screen
        // opens; other car styles log it plus 章节练习 and open chapter practice.
        EventTracker.onEvent(EventKeyBuilder.build("专项练习"));
        if (carStyle == CarStyle.XIAO_CHE) {
            EventTracker.onEvent(EventKeyBuilder.build("专项练习"));
            SpecificQuestionActivity.launch(view.getContext());
        } else {
            EventTracker.onEvent(EventKeyBuilder.build("章节练习"));
            ChapterPracticeLauncher.launch(view.getContext());
        }
    }

    @Override
    protected void onErrorListClick() {
        EventTracker.onEvent(EventKeyBuilder.build("答错题"));
        // The second badge count is passed to the error list.
        ErrorListActivity.launch(view.getContext(), practiceModel.getSecondRedPointNumber());
    }

    @Override
    protected void onVipClick() {
        // A configured remote click URL takes priority; otherwise the paid VIP screen opens for
        // the current car and kemu.
        if (thirdPanelModel != null && thirdPanelModel.hasClickedUrl()) {
            UrlNavigator.navigate(thirdPanelModel.getClickedUrl());
            EventTracker.onEvent("首页VIP课程远程配置");
        } else {
            EventTracker.onEvent(EventKeyBuilder.build("VIP名师"));
            KemuStyle style = KemuStyleManager.getInstance().getKemuStyle();
            // Sent as the string "1" for KEMU_4 and "0" for every other kemu.
            int vipFlag = KemuStyle.KEMU_4 == style ? 1 : 0;
            PaidVipManager.getInstance().launch(view.getContext(), CarStyleManager.getInstance().getCarStyle(), style, vipFlag + "");
        }
    }

    @Override
    protected void onRandomPracticeClick() {
        EventTracker.onEvent(EventKeyBuilder.build("随机练习"));
        PracticeLauncher.startRandomPractice(view.getContext(), null);
    }

    @Override
    protected void onSequencePracticeClick() {
        EventTracker.onEvent(EventKeyBuilder.build("顺序练习"));
        // The dialog needs a CallalinActivity for its fragment manager. The per-kemu flag defaults
        // to true when unset. If any condition fails, sequence practice starts directly with the
        // managers' current car and kemu.
        if (ExamStateHelper.isExtensionPracticeEnabled()
                && view.getContext() != null
                && view.getContext() instanceof CallalinActivity
                && EventTracker.getBoolean("first_show_extension_practice" + kemuStyle.getKemuStyle(), true)) {
            ExtensionPracticeDialog.show(((CallalinActivity) view.getContext()).getSupportFragmentManager());
        } else {
            PracticeLauncher.startSequencePractice(view.getContext(), null, CarStyleManager.getInstance().getCarStyle(), KemuStyleManager.getInstance().getKemuStyle(), false);
        }
        // The kemu 4 reward and event run whether the dialog was shown or practice started
        // directly.
        if (kemuStyle == KemuStyle.KEMU_4) {
            RewardManager.onSequencePractice();
            EventTracker.onEvent("买车网图标-km4-顺序练习");
        }
        // Records the practice record key after every sequence-practice click.
        EventTracker.record(PracticeRecord.INSTANCE.getRecordKey());
    }

    public void updateSecondRedPoint(KemuStyle style) {
        // A count above zero shows the badge with that number; for example 3 errors shows "3", and
        // 0 hides the badge.
        int countOfKemu = ErrorQuestionCounter.countErrors(style);
        practiceModel.setShowSecondRedPoint(countOfKemu > 0);
        practiceModel.setSecondRedPointNumber(countOfKemu);
        // Also switches the model's kemu, so the next loadThirdPanel picks the remote model for
        // this style.
        practiceModel.setKemuStyle(style);

        setRedPoint(view.getSecondRedPointView(),
                practiceModel.isShowSecondRedPoint(),
                practiceModel.getSecondRedPointNumber());
    }
}
