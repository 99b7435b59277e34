/*
 * Routes the buttons of a practice panel to screens and tracking events, picking targets from the
 * carStyle and kemuStyle fields of BasePracticePresenter. bindPracticeModel runs the parent bind
 * first, then decides once whether the first slot becomes a courseware entry. That
 * coursewareEnabled flag later steers onPrimaryPracticeClick, so a click before any bind sees it
 * false. The click methods override protected handlers of the parent; this class only chooses the
 * destination and the event to log.
 */
package com.quarador.jiakao.android.main.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.download.ConfigHelper;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.exam.activity.ExamLogin;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareEntryActivity;
import com.quarador.jiakao.android.main.courseware.activity.DifficultFallibilityPracticeActivity;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.main.view.SubjectPracticePanelView;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.utils.ActivityRouter;
import com.quarador.jiakao.android.utils.EventTracker;

import practice.PracticeRouter;
import style.CarStyleManager;
import style.KemuStyleManager;
import event.EventKeyBuilder;

public class SubjectPracticePresenter extends BasePracticePresenter {

    /**
     * True only for XIAO_CHE with the remote flag jk_show_kejian on; the flag counts as on when
     * absent.
     */
    private boolean coursewareEnabled;

    @Override
    public void bind(BaseModel model) {
        bindPracticeModel((PracticeModel) model);
    }

    public SubjectPracticePresenter(SubjectPracticePanelView practicePanelView) {
        super(practicePanelView);
    }

    @Override
    public void bindPracticeModel(PracticeModel practiceModel) {
        // The parent bind runs before carStyle is read below.
        super.bindPracticeModel(practiceModel);
        coursewareEnabled = CarStyle.XIAO_CHE == carStyle && ConfigHelper.getBoolean("jk_show_kejian", true);
        if (coursewareEnabled) {
            view.getPracticeButton1().setText("驾考讲堂");
            // Courseware mode passes the courseware icon together with the model's icon; otherwise
            // the model's name and icon are used alone.
            view.getPracticeImage1().setImageResources(R.drawable.jiakao_ic_ky_kjlx, practiceModel.getFirstDrawableTopRes());
        } else {
            view.getPracticeButton1().setText(practiceModel.getFirstName());
            view.getPracticeImage1().setImageResource(practiceModel.getFirstDrawableTopRes());
        }
    }

    @Override
    protected void onPrimaryPracticeClick() {
        // Three outcomes: courseware entry when enabled, targeted practice for XIAO_CHE without
        // courseware, and default practice for every other car style.
        if (coursewareEnabled) {
            CoursewareEntryActivity.launcher.launch(view.getContext());
            EventTracker.onEvent("驾考首页-科目一-课件练习");
        } else {
            if (CarStyle.XIAO_CHE == carStyle) {
                PracticeLauncher.launch(view.getContext(), carStyle, kemuStyle);
                EventTracker.onEvent("驾考首页-科目一易错题巩固");
            } else {
                // Launches from the config's current activity rather than the panel's context.
                PracticeLauncher.launchDefault(CallalinConfig.getCurrentActivity());
                EventTracker.onEvent("驾考首页-科目一-未做题练习");
            }
        }
    }

    @Override
    protected void onSecondaryPracticeClick() {
        // WANG_YUE_CHE opens a fixed route id, and the cast requires the panel's context to be an
        // Activity.
        if (CarStyle.WANG_YUE_CHE == carStyle) {
            ActivityRouter.openWithId((Activity) view.getContext(), 528390L);
        } else {
            PracticeRouter.INSTANCE.openPractice(view.getContext());
        }
    }

    @Override
    protected void onDifficultPracticeClick() {
        // For XIAO_CHE the guide screen opens while the preference keyed by kemuStyle's value is
        // true or unset; otherwise the event is logged and difficult practice starts with styles
        // read afresh from the managers rather than the fields.
        if (CarStyle.XIAO_CHE == carStyle && EventTracker.getBoolean("jiakao_nanti_gongke_guide_" + kemuStyle.getKemuStyle(), true)) {
            DifficultFallibilityPracticeActivity.launcher.launch(view.getContext());
        } else {
            EventTracker.onEvent(EventKeyBuilder.build("难题攻克"));
            PracticeLauncher.launchDifficult(view.getContext(), CarStyleManager.getInstance().getCarStyle(), KemuStyleManager.getInstance().getKemuStyle());
        }
    }

    @Override
    protected void onDrivePrizeClick() {
        AdManager.getInstance().showDrivePage(new DriveParams(StringUtils.getString(R.string.jiakao_drive_prize)));
    }

    @Override
    protected void onMockExamClick() {
        EventTracker.onEvent(EventKeyBuilder.build("模拟考试"));
        // The intent is built with the config context but started from the panel's context.
        Intent intent = new Intent(CallalinConfig.getContext(), ExamLogin.class);
        view.getContext().startActivity(intent);
    }

}
