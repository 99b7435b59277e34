/*
 * Builds the exam result page from an ExamResultBaseInfo read from the saved state or the
 * arguments; if neither holds one, the host activity is finished. onViewCreated first derives the
 * pass flag and presenters in initSelf, binds the header model, and loads the question list on a
 * background executor before handing it to the list presenter on the main thread. It then starts
 * several ad loads and a dialog chain: the guide or result dialog and, failing those, a monthly
 * dialog. The fields baseInfo, passExam and interstitialShown are shared across these steps, so
 * their order matters.
 */
package app.exam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.BaseFragment2;
import com.quarador.jiakao.android.dialog.ResultDialog;
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.exam.data.ExamResultBaseInfo;
import com.quarador.jiakao.android.exam.result.data.ExamResultInfoModel;
import com.quarador.jiakao.android.exam.result.data.ExamResultListModel;
import com.quarador.jiakao.android.exam.result.view.ExamResultInfoView;
import com.quarador.jiakao.android.exam.result.view.ExamResultListLayoutView;
import com.quarador.jiakao.android.exam.result.view.ResultPanel;
import com.quarador.jiakao.android.exam.view.SubjectFourView;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice.data.QuestionDataList;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.ui.RoundCornerButton;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;

import exam.result.ExamResultDialogManager;
import exam.result.ExamResultCallback;
import exam.result.presenter.ExamResultInfoPresenter;
import exam.result.presenter.ExamResultListPresenter;
import exam.result.presenter.ResultActionPresenter;
import exam.result.presenter.ShareHelper;
import exam.result.presenter.ExamResultStatistics;
import app.home2.RewardManager;
import app.vip.codes.ExerciseStats;
import app.vip.codes.PaidVipManager;
import style.KemuStyleManager;
import functions.AdOptionsCallback;
import dialogmanager.DialogManager;
import score.ScoreChecker;
import examrecord.ExamQuestionLoader;

import io.reactivex.annotations.Nullable;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

/**
 * 考试结果页面。
 */
public class ExamResultFragment extends BaseFragment2 implements ResultActionPresenter.ResultActionListener {
    public static final int REQUEST_CODE = 100;
    /**
     * SharedPreferences file and key that hold the millisecond time when the monthly dialog was
     * last shown.
     */
    private static final String PREF_FILE_NAME = "ExamResultDefaultFragment2.txt";
    private static final String PREF_KEY_DIALOG_TIME = "qiuhaoping";

    /**
     * Ad space ids passed to AdOptions.Builder for the subject-four ad and the text ad.
     */
    private static final int AD_ID_SUBJECT_FOUR = 279;
    private static final int AD_ID_TEXT = 305;

    private ExamResultInfoPresenter infoPresenter;
    private ExamResultListPresenter listPresenter;
    private ExamResultBaseInfo baseInfo;

    /**
     * Set by tryShowInterstitial. loadSubjectFourAd returns early when it is true, so it only has
     * an effect if tryShowInterstitial ran before it.
     */
    private boolean interstitialShown;
    /**
     * Computed once in initSelf from ScoreChecker. buildResultModel, loadResultList and
     * showMonthlyDialog all read it afterwards.
     */
    private boolean passExam;
    private ResultActionPresenter actionPresenter;
    private ShareHelper shareHelper;

    private ResultPanel resultPanel; //广告面板View

    private TextView resultText;
    private CallalinImageView resultIcon;
    private TextView resultLabel;
    private View adView;

    @Override
    protected int getLayoutId() {
        return R.layout.exam_result_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = null;
        // Any non-null saved state is trusted here, because onSaveInstanceState always writes the
        // base info under the same key.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getArguments();
        }
        // Returning early leaves every presenter null; onDestroy depends on that null check.
        if (bundle == null) {
            finishActivity();
            return;
        }

        baseInfo = bundle.getParcelable("ExamResult_BASE_INFO");
        if (baseInfo == null) {
            finishActivity();
            return;
        }

        // Must run before buildResultModel and loadResultList, since both read passExam and the
        // ExamResult style is set here.
        initSelf();

        infoPresenter = new ExamResultInfoPresenter((ExamResultInfoView) findViewById(R.id.info_layout));
        infoPresenter.setShareListener(new ExamResultInfoPresenter.ShareListener() {
            @Override
            public void onShareClick() {
                doShare();
                EventTracker.onEvent("考试结果页-成绩分享");
            }
        });
        infoPresenter.bind(buildResultModel());

        listPresenter = new ExamResultListPresenter((ExamResultListLayoutView) findViewById(R.id.exam_result_list_layout));
        listPresenter.setMoreAdsListener(new ExamResultListPresenter.MoreAdsListener() {
            @Override
            public void onMoreAds(List<AdItemHandler> adItemHandlers) {
                showAdPanel(adItemHandlers);
            }
        });
        // Runs on a background executor, so the list appears after this method returns.
        loadResultList();

        ExamResultStatistics.record(baseInfo);

        // On the KEMU_1 and VIP paths, tryShowInterstitial runs synchronously here and sets
        // interstitialShown before loadSubjectFourAd reads it. On the ad path it only runs later,
        // on error.
        loadInterstitialAd();

        reportHighScore();
        loadSubjectFourAd();

        if (passExam) {
            ExerciseStats.onExamPassed();
        }
        loadTextAd();
    }

    /**
     * Views are looked up on the calling thread before the synchronous ad load runs on the
     * executor. Only the first handler is shown, and any throwable is logged and swallowed, so a
     * failure leaves the ad view unchanged.
     */
    private void loadTextAd() {
        resultText = (TextView) findViewById(R.id.exam_result_text);
        resultIcon = (CallalinImageView) findViewById(R.id.exam_result_icon);
        resultLabel = (TextView) findViewById(R.id.exam_result_lable);
        adView = findViewById(R.id.exam_result_rl);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdOptions.Builder builder = new AdOptions.Builder(AD_ID_TEXT)
                            .setStyle(AdOptions.Style.TEXT);
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(builder.build());
                    if (adResult != null && !CollectionUtils.isEmpty(adResult.getAdItemHandlers())) {
                        showAdItem(adResult.getAdItemHandlers().get(0));
                    }
                } catch (Throwable throwable) {
                    Logger.d("默认替换", throwable);
                }
            }
        });

    }

    /**
     * UI work is posted to the main thread because this is called from the executor. The view
     * statistic is fired once the view becomes visible, and an empty icon or label hides its own
     * view instead of showing blank content.
     */
    private void showAdItem(final AdItemHandler adItemHandler) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
                adItemHandler.fireViewStatisticAndMark();
                resultText.setText(adItemHandler.getAdTitle());
                if (StringUtils.isNotEmpty(adItemHandler.getIcon())) {
                    resultIcon.displayImage(adItemHandler.getIcon(), -1);
                } else {
                    resultIcon.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(adItemHandler.getLabel())) {
                    resultLabel.setText(adItemHandler.getLabel());
                } else {
                    resultLabel.setVisibility(View.GONE);
                }

                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItemHandler.fireClickStatistic();
                    }
                });
            }
        });
    }

    /**
     * Null-safe, because the fragment may not be attached when called.
     */
    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 尝试显示考试结果对话框。
     */
    private void tryShowInterstitial() {
        // True means a guide dialog was shown. In that case the result dialog and the subject-four
        // ad are both skipped.
        interstitialShown = ExamResultDialogManager.INSTANCE.tryShowGuide(getFragmentManager(), true);

        // 已经显示过对话框或来自考试列表时，不再显示考试结果。
        if (!interstitialShown && !baseInfo.isFromExamList()) {
            ExamResultDialogManager.INSTANCE.showResult(
                    baseInfo.getExamScore(),
                    baseInfo.getUsedTime(),
                    new ExamResultCallback() {
                        @Override
                        public void onShare() {
                            doShare();
                        }
                    },
                    new ExamResultDialogManager.OnResultListener() {
                        @Override
                        public void onResult(boolean show) {
                            if (!show) {
                                // 没有弹出任何对话框时，尝试弹出每月一次的对话框
                                showMonthlyDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Shares the info presenter's data together with its view through ShareHelper. It is reached
     * from the header share button and from the result dialog callback.
     */
    public void doShare() {
        shareHelper.share(infoPresenter.getShareData(), infoPresenter.getView());
    }

    private void initSelf() {
        passExam = ScoreChecker.isPassingScore(baseInfo.getExamScore());
        // The last argument is true only when the page is not opened from the exam list.
        actionPresenter = new ResultActionPresenter(this, passExam, baseInfo.getExamScore(), !baseInfo.isFromExamList());
        shareHelper = new ShareHelper(baseInfo);

        resultPanel = new ResultPanel();
        ((ExamResult) getActivity())
                .setResultStyle(ExamResultInfoPresenter.getResultStyle(passExam, baseInfo.getExamScore()));

        actionPresenter.setListener(this);
    }

    /**
     * Button text, color and click handling all come from actionPresenter. The presenter requests
     * a rebind through refreshShareButton.
     */
    private void bindShareButton() {
        RoundCornerButton roundCornerButton = (RoundCornerButton) findViewById(R.id.share_button);
        roundCornerButton.setTextColor(actionPresenter.getButtonTextColor());
        roundCornerButton.setText(actionPresenter.getButtonText());
        roundCornerButton.setOnClickListener(actionPresenter.getOnClickListener());
    }

    /**
     * 切换广告面板显示或者隐藏。
     *
     * @param adItemHandlers 广告列表
     */
    private void showAdPanel(@Nullable List<AdItemHandler> adItemHandlers) {
        // The share button's corner radius follows the panel. If the panel was showing before the
        // toggle (and so is now closing), the radius goes back to 2dp after 400 ms. If it was
        // hidden and is now opening, the corners are squared at once. Nothing changes when toggle
        // returns false.
        final RoundCornerButton shareButton = (RoundCornerButton) findViewById(R.id.share_button);
        boolean showing = resultPanel.isShowing();
        if (resultPanel.toggle((ViewGroup) findViewById(R.id.ad_panel_view), adItemHandlers)) {
            if (showing) {
                shareButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareButton.setCornerRadius(EventTracker.dpToPx(2f));
                    }
                }, 400);
            } else {
                shareButton.setCornerRadius(0);
            }
        }
    }

    /**
     * 每个月最多弹一次，只在考试通过时弹出。
     */
    private void showMonthlyDialog() {
        // Reached only when no result dialog appeared.
        if (!passExam) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        // The dialog is shown only when the activity is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing() && fm != null) {
            long time = PreferenceUtils.getLong(
                    PREF_FILE_NAME,
                    PREF_KEY_DIALOG_TIME,
                    0);
            Calendar todayCalendar = Calendar.getInstance();
            Calendar lastTimeCalendar = Calendar.getInstance();
            lastTimeCalendar.setTimeInMillis(time);
            // Only the month field is compared, not the year. For example, a dialog last shown in
            // March is not shown again in March of a later year.
            if (todayCalendar.get(Calendar.MONTH) != lastTimeCalendar.get(Calendar.MONTH)) {
                ResultDialog dialog = new ResultDialog();
                DialogManager.getInstance().show(dialog, fm);
                // The time is written only after the dialog has been handed to DialogManager.
                PreferenceUtils.putLong(PREF_FILE_NAME, PREF_KEY_DIALOG_TIME, System.currentTimeMillis());
            }
        }
    }

    /**
     * 加载结果页广告，加载失败时尝试显示考试结果对话框。
     */
    private void loadInterstitialAd() {
        // KEMU_1 users and VIP users skip the ad request and go straight to the dialog chain.
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1
                || PaidVipManager.getInstance().isVip()) {
            tryShowInterstitial();
            return;
        }
        // The callback gets an untyped value that is cast to AdOptions. Null options end the chain
        // with no dialog. Only onReceiveError falls back to tryShowInterstitial, so a successful
        // load shows no result dialog from here.
        AdOptionsProvider.Companion.getInstance().loadAdOptions(138, new AdOptionsCallback() {
            @Override
            public Object invoke(Object o) {
                return handleOptions((AdOptions) o);
            }

            public Unit handleOptions(AdOptions options) {
                if (options != null) {
                    AdManager.getInstance().loadAd(ExamResultFragment.this, options, new AdListener() {
                        @Override
                        public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                        }

                        @Override
                        public void onAdDismiss() {
                        }

                        @Override
                        public void onReceiveError(Throwable error) {
                            tryShowInterstitial();
                        }

                        @Override
                        public void onLeaveApp() {
                        }
                    });
                }
                // Returning null satisfies the Unit return type of the Kotlin function interface.
                return null;
            }
        });
    }

    /**
     * 上报高分
     */
    private void reportHighScore() {
        // Applies only to KEMU_1, with an inclusive threshold: a score of 90 reports and 89 does
        // not.
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1
                && baseInfo.getExamScore() >= 90) {
            EventTracker.onEvent("买车网图标-km1-mnks90分");
            RewardManager.onHighScore();
        }
    }

    /**
     * 加载科目四广告
     */
    private void loadSubjectFourAd() {
        if (interstitialShown) {
            return;
        }
        // Requires the remote config flag, which defaults to false, and an exam not opened from
        // the exam list. The first ad item must also carry an image.
        if (EventTracker.getConfigBoolean("showSaturnSubjectFourViewIfNeed", false) && !baseInfo.isFromExamList()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdOptions.Builder builder = new AdOptions.Builder(AD_ID_SUBJECT_FOUR);
                        AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(builder.build());
                        if (adResult != null && !CollectionUtils.isEmpty(adResult.getAdItemHandlers())
                                && adResult.getAdItemHandlers().get(0).getAdImage() != null) {
                            showSubjectFourView(adResult);
                        }
                    } catch (Throwable throwable) {
                        Logger.d("默认替换", throwable);
                    }
                }
            });
        }
    }

    private void showSubjectFourView(final AdManager.AdResult adResult) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Checked because the fragment may have detached by the time the posted task runs.
                Context context = getContext();
                if (context != null) {
                    SubjectFourView subjectFourView = new SubjectFourView(context, adResult);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The ad view fills the parent below the info layout and is added to the
                    // fragment's root view, which must be a RelativeLayout for this rule to apply.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.info_layout);
                    ((ViewGroup) contentView).addView(subjectFourView, layoutParams);
                }
            }
        });
    }

    private ExamResultInfoModel buildResultModel() {
        AppSetting appSetting = MyApplication.getInstance().getSetting();

        ExamResultInfoModel examResultInfoModel = new ExamResultInfoModel();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Signed-out users get a local avatar drawable instead of a URL.
        if (user == null) {
            examResultInfoModel.setAvatarResId(com.quarador.jiakao.android.R.drawable.jiakao_ic_kaoshichenji_gerenzhongxin);
        } else {
            examResultInfoModel.setAvatarUrl(user.getAvatar());
        }
        examResultInfoModel
                .setPassExam(passExam)
                .setExamId(baseInfo.getExamId())
                .setResult(baseInfo.getExamScore())
                .setSchoolName(appSetting.getSchoolName())
                .setExamRank(baseInfo.getExamRank())
                .setUsedTime(baseInfo.getUsedTime());
        return examResultInfoModel;
    }

    private void loadResultList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the executor because ensureQuestionData may load questions
                // synchronously. If it returns false, the list presenter is never called.
                if (!ensureQuestionData()) {
                    return;
                }
                final ExamResultListModel exarListModel = new ExamResultListModel();
                exarListModel
                        .setExamId(baseInfo.getExamId())
                        .setDataList(baseInfo.getQuestionDataList().getQuestionList())
                        .setDoneCount(baseInfo.getDoneCount())
                        .setErrorCount(baseInfo.getErrorCount())
                        .setFromExamList(baseInfo.isFromExamList())
                        .setPassExam(passExam)
                        .setScore(baseInfo.getExamScore())
                        .setExamType(baseInfo.getExamType())
                        .setVipCourseStage(baseInfo.getVipCourseStage());
                // The presenter touches views, so the model built off the main thread is posted
                // back to it.
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listPresenter.loadResult(exarListModel);
                    }
                });
            }
        });
    }

    private boolean ensureQuestionData() {
        QuestionDataList dataList = baseInfo.getQuestionDataList();
        List<Question> questionList = dataList == null ? null : dataList.getQuestionList();
        // Questions are restored only when none are attached and the exam id is positive. An empty
        // restore shows a toast and aborts. A successful restore is stored in baseInfo, so later
        // saves carry the list.
        if (questionList == null && baseInfo.getExamId() > 0) {
            questionList = ExamQuestionLoader.loadQuestions(baseInfo.getExamId());
            if (CollectionUtils.isEmpty(questionList)) {
                MainThreadUtils.toast("从试卷还原题目的时候，发现数据不一致！");
                return false;
            }
            baseInfo.setQuestionDataList(new QuestionDataList(questionList));
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This makes a recreated fragment take the saved-state branch in onViewCreated with the
        // same base info.
        outState.putParcelable("ExamResult_BASE_INFO", baseInfo);
    }

    @Override
    public String getStatName() {
        return "考试结果页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // infoPresenter stays null when onViewCreated returned early.
        if (infoPresenter != null) {
            infoPresenter.unbind();
        }
    }

    @Override
    public void onBackClick() {
        Activity activity = getActivity();
        // The checks run in priority order. An explicit finish or close flag wins first. An open
        // ad panel is only closed. A simulation exam and the default case both reopen the main
        // screen, while a past exam without back-to-main just finishes.
        if (baseInfo.isFinishOnBack() || baseInfo.isCloseOnBack()) {
            activity.finish();
            return;
        }

        if (resultPanel.isShowing()) {
            // Passing null toggles the open panel closed without supplying new ads.
            showAdPanel(null);
            return;
        }

        if (baseInfo.isSimulationExam()) {
            MainActivity.launch(activity);
            activity.finish();
            return;
        }

        // 过去的考试
        if (baseInfo.isFromExamList() && !baseInfo.isBackToMain()) {
            activity.finish();
            return;
        }

        MainActivity.launch(activity);
        activity.finish();
    }

    @Override
    public void refreshShareButton() {
        bindShareButton();
    }
}
