/*
 * Drives the recommend header, which has three parts: a festival entry, a sign-up count that
 * counts up, and an ask-price button whose label follows the global inquiry status. The
 * constructor registers a status listener and sets an initial label with no model. bindSchool
 * stores the model so that later status changes relabel the button with that model's text. The
 * count animation ticks on a Timer thread and posts each UI update to the main thread.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import app.booking.InquiryEntranceHelper;
import app.booking.EventStatistics;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyRecommendView;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import festival.FestivalInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendPresenter2 extends BasePresenter2<ApplyRecommendView, BaseModel> {

    /**
     * Label used whenever the inquiry status is neither NONE nor CANCEL.
     */
    private static final String ENROLLING_TEXT = "报名咨询中";
    private static final int ICON_BAOMING_SHOUZHI = R.drawable.jk_ic_baoming_baomingshouzhi;
    private static final int ICON_BAOMING_ZJX = R.drawable.jiaxiao__ic_baoming_zjx;
    /**
     * The step is count / 30, so a large count reaches its total in about 30 ticks.
     */
    private static final int COUNT_STEP_DIVISOR = 30;

    private static final String KEY_ENROLL = "enroll";
    private ListSchoolModel schoolModel;
    private Timer timer;
    /**
     * Not reset when a model is bound. A rebind with a larger count continues from the current
     * value, and a rebind with the same count stops the timer on its first tick.
     */
    private int displayedCount = 0;

    /**
     * Relabels only once a model has been bound. Before that, the label set in the constructor
     * stays.
     */
    private InquiryStatusManager.StatusListener statusListener = new InquiryStatusManager.StatusListener() {
        @Override
        public void onStatusChanged(@NonNull InquiryStatus status) {
            if (schoolModel != null) {
                updateAskPriceText(schoolModel);
            }
        }
    };
    private InquiryEntranceHelper inquiryEntranceHelper;

    @Override
    public void bind(BaseModel model) {
        bindSchool((ListSchoolModel) model);
    }

    public RecommendPresenter2(ApplyRecommendView view) {
        super(view);
        inquiryEntranceHelper = new InquiryEntranceHelper();
        InquiryStatusManager.getInstance().addListener(statusListener);
        // With no model, the label becomes the default text, or ENROLLING_TEXT when an inquiry is
        // active.
        updateAskPriceText(null);
    }


    public void bindSchool(final ListSchoolModel model) {
        if (model != null) {
            bindFestival(model);
            // Stored before updateAskPriceText and before any click, because onAskPriceClicked and
            // the status listener both read this field.
            schoolModel = model;
            startCountAnimation(model);
            updateAskPriceText(model);
            view.getAskPrice().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAskPriceClicked();
                }
            });
        }
    }

    private void bindFestival(ListSchoolModel model) {
        FestivalInfo festivalInfo = new FestivalInfo(Festival.HELP_FIND_SCHOOL);
        festivalInfo.setShow(model.isShowXuanJiaxiao());
        this.view.setFestivalModel(festivalInfo);
    }

    /**
     * Reads schoolModel, so it expects bindSchool to have stored a non-null model first.
     */
    public void onAskPriceClicked() {
        inquiryEntranceHelper.checkStatusAndOpen(ViewUtils.getActivity(view));
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_ENROLL, schoolModel.getBaomingButtonText());
        EventStatistics.recordEventWithParams("jiaxiao201605", "报名学车-报名首页", map);
    }

    private void startCountAnimation(final ListSchoolModel model) {
            // Only a positive count animates. Zero or a negative count leaves the number text as
            // it is.
            if (model.getBaomingCount() > 0) { //读取推荐报名人数,成功报名，设置的一个全局的值
                UserPrefsHelper.setSignUpNum(model.getBaomingCount());
                model.setBaomingCount(model.getBaomingCount());
                final int count = model.getBaomingCount();

                // For a count of 900 the step is 30, giving 30 ticks of 20 ms, about 600 ms. For a
                // count of 45, 45/30 is 1, which is not above 1, so the step is 1 and the
                // animation takes 45 ticks.
                int step = count / COUNT_STEP_DIVISOR > 1 ? count / COUNT_STEP_DIVISOR : 1;
                // Cancels any earlier timer so two timers never advance displayedCount at once.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                final int finalStep = step;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (displayedCount < model.getBaomingCount()) {
                            displayedCount += finalStep;
                            // Clamps the last step. With a count of 95 and a step of 3, the value
                            // goes 93, then 96, which is clamped to 95.
                            if (displayedCount > count) {
                                displayedCount = count;
                            }
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.getNum().setText(String.valueOf(displayedCount));
                                }
                            });
                        } else {
                            // Cancellation is posted to the main thread. Extra ticks before it
                            // runs only post more cancels, and the null check makes those
                            // harmless.
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            });
                        }
                    }
                }, 0, 20L);
            }
    }

    private void updateAskPriceText(ListSchoolModel model) {
        InquiryStatus status = InquiryStatusManager.getInstance().getStatus();
        // With no active inquiry, the label uses the model's button text when it is non-empty, and
        // the default text otherwise.
        if (status == InquiryStatus.NONE || status == InquiryStatus.CANCEL) {
            if (model != null && StringUtils.isNotEmpty(model.getBaomingButtonText())) {
                view.getAskPriceText().setText(model.getBaomingButtonText());
            } else {
                view.getAskPriceText().setText("帮我选驾校");
            }
        } else {
            view.getAskPriceText().setText(ENROLLING_TEXT);
        }
    }
}
