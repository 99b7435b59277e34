/*
 * Shows a non-cancelable exam-result dialog. showDialog stores an ExamResult and a ResultListener
 * on a new instance and hands it to DialogManager. onCreateDialog then inflates the layout, binds
 * the views, picks one of five result states and fills the texts and buttons from that state. The
 * state decides the title style, whether one submit button or a two-button pair appears, which
 * label sits over each number, and whether the top number blinks. Every button reports submit or
 * continue to the listener and then dismisses the dialog, while an ad image for a fixed position
 * loads in the background and, if found, replaces the default picture.
 */
package app.exam.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.dialog.SafeDialogFragment;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import dialogmanager.DialogManager;
import score.ScoreChecker;

public class ExamResultDialog extends SafeDialogFragment {

    /**
     * Action codes stored as view tags on the two-button pair; each click handler reads the tag
     * back to choose onSubmit or onContinue, so the left and right buttons can swap roles without
     * separate handlers.
     */
    private static final int ACTION_SUBMIT = 1;
    private static final int ACTION_CONTINUE = ACTION_SUBMIT + 1;

    private static final int AD_POSITION_ID = 316;

    /**
     * Result states numbered 0 to 4 in a row; setupResult picks exactly one, and
     * updateSubmitState, updateDescLabels, setupDoubleButtons and setStatsText each branch on it.
     */
    private static final int STATE_PASS_UNFINISHED = 0;
    private static final int STATE_FAIL_UNFINISHED = STATE_PASS_UNFINISHED + 1;
    private static final int STATE_FAIL_UNFINISHED_RETRY = STATE_FAIL_UNFINISHED + 1;
    private static final int STATE_PASS_DONE = STATE_FAIL_UNFINISHED_RETRY + 1;
    private static final int STATE_FAIL_DONE = STATE_PASS_DONE + 1;

    /**
     * The result and listener go straight into fields, not arguments, so they must be set before
     * DialogManager shows the dialog and onCreateDialog reads them; with cancelable false, back
     * presses and outside touches do not close it, and the buttons' dismiss calls do.
     */
    public static ExamResultDialog showDialog(ExamResult examResult, ResultListener listener,
                                              FragmentManager fragmentManager) {
        ExamResultDialog dialog = new ExamResultDialog();
        dialog.examResult = examResult;
        dialog.listener = listener;
        dialog.setCancelable(false);
        DialogManager.getInstance().show(dialog, fragmentManager);
        return dialog;
    }

    private View contentView;
    private TextView titleView;
    private AdImageView adImage;
    private TextView topText;
    private TextView bottomText;
    private TextView middleText;
    private Button okBtn;
    private View twoBtnMask;
    private Button leftBtn;
    private Button rightBtn;
    private TextView topTextDesc;
    private TextView middleTextDesc;

    private ExamResult examResult;
    private ResultListener listener;

    /**
     * Written by setupResult and passed on to the state-dependent methods; it keeps its default of
     * 0 when examResult is null, in which case nothing reads it.
     */
    private int resultState;

    /**
     * An instance made through this constructor alone has null examResult and listener, so
     * setupResult fills no text and sets no button handlers.
     */
    public ExamResultDialog() {
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getContext is null when the fragment is not attached; the app-wide context from
        // CallalinConfig is used then so inflation can still proceed.
        Context context = getContext();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Dialog dialog = new Dialog(context, R.style.jiakao__dialog);
        contentView = View.inflate(context, R.layout.dialog_exam_dialog, null);
        // bindViews must run before setupResult and the ad code, which both write to the bound
        // view fields.
        bindViews(contentView);
        setupResult();

        // Started after setupResult, so the default picture set by applyPassStyle is already in
        // place and a loaded ad image later overwrites it.
        loadAd();

        // Width is the full screen width in pixels from the display metrics; height matches the
        // parent.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * Only the first ad handler is used; a null result, an empty handler list or a first handler
     * without an image ends the task quietly and leaves the default picture.
     */
    private void loadAd() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdOptions adOptions = AdOptionsProvider.getInstance().createDefaultAdOptions(AD_POSITION_ID);
                    // loadAdSync blocks, so this call runs inside CallalinConfig.execute and the
                    // views are updated through showAdImage.
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdSync(adOptions);
                    if (adResult == null || CollectionUtils.isEmpty(adResult.getAdItemHandlers())
                            || adResult.getAdItemHandlers().get(0).getAdImage() == null) {
                        return;
                    }
                    showAdImage(adResult.getAdItemHandlers().get(0));
                } catch (Throwable throwable) {
                    Logger.d("默认替换", throwable);
                }
            }
        });
    }

    /**
     * Posted to the main thread because the caller is the background ad task and the views may
     * only be changed there; the view statistic fires when the image is set, and a click fires
     * only the click statistic.
     */
    private void showAdImage(final AdItemHandler adItemHandler) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                adItemHandler.fireViewStatisticAndMark();
                adImage.setImageByUrl(adItemHandler.getAdImage().getImage());
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItemHandler.fireClickStatistic();
                    }
                });
            }
        });
    }

    /**
     * The casts and later unchecked calls expect the inflated layout to hold each id with this
     * view type; okBtn's id is read from cn.callalin.android.pay.R.
     */
    private void bindViews(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.exam_dialog_title);
        adImage = (AdImageView) contentView.findViewById(R.id.exam_dialog_bg_img);
        topText = (TextView) contentView.findViewById(R.id.top_text);
        bottomText = (TextView) contentView.findViewById(R.id.bottom_text);
        middleText = (TextView) contentView.findViewById(R.id.middle_text);
        okBtn = (Button) contentView.findViewById(cn.callalin.android.pay.R.id.ok_btn);
        twoBtnMask = contentView.findViewById(R.id.two_btn_mask);
        leftBtn = (Button) contentView.findViewById(R.id.left_btn);
        rightBtn = (Button) contentView.findViewById(R.id.right_btn);
        topTextDesc = (TextView) contentView.findViewById(R.id.top_text_desc);
        middleTextDesc = (TextView) contentView.findViewById(R.id.middle_text_desc);
    }

    /**
     * 设置成绩。
     */
    private void setupResult() {
        // ScoreChecker decides pass or fail, doneCount against totalCount decides unfinished or
        // done, and a failing unfinished result splits on isRetryAllowed. The bottom text is
        // always the score. Example: total 100, done 90, errors 12, score 80, failing and no retry
        // gives STATE_FAIL_UNFINISHED with top "12", middle "10", bottom "80"; with retry it gives
        // STATE_FAIL_UNFINISHED_RETRY with top "10", middle "12".
        if (examResult != null) {
            int grade = examResult.getScore();
            // Goes negative if doneCount exceeds totalCount, but that case takes the done
            // branches, which show the total instead.
            int notDoneCount = examResult.getTotalCount() - examResult.getDoneCount();

            String topStr, bottomStr, middleStr;
            if (ScoreChecker.isPassingScore(grade)) { // 成绩合格
                applyPassStyle(true);
                if (examResult.getDoneCount() < examResult.getTotalCount()) { // 未完成
                    resultState = STATE_PASS_UNFINISHED;
                    topStr = "" + notDoneCount;
                    bottomStr = "" + grade;
                } else { // 完成
                    resultState = STATE_PASS_DONE;
                    topStr = "" + examResult.getTotalCount();
                    bottomStr = "" + grade;
                }
                middleStr = "" + examResult.getErrorCount();
            } else { // 成绩不合格
                applyPassStyle(false);
                middleStr = "" + examResult.getErrorCount();
                if (examResult.getDoneCount() < examResult.getTotalCount()) { // 未完成
                    if (examResult.isRetryAllowed()) {
                        resultState = STATE_FAIL_UNFINISHED_RETRY;
                        topStr = "" + notDoneCount;
                        bottomStr = "" + grade;
                    } else {
                        resultState = STATE_FAIL_UNFINISHED;
                        // In this state the error count moves to the top, where setStatsText makes
                        // it blink, and the unanswered count moves to the middle, matching the
                        // swapped labels in updateDescLabels.
                        middleStr = "" + notDoneCount;
                        bottomStr = "" + grade;
                        topStr = "" + examResult.getErrorCount();
                    }
                } else { // 完成
                    resultState = STATE_FAIL_DONE;
                    topStr = "" + examResult.getTotalCount();
                    bottomStr = "" + grade;
                }
            }
            // All three calls depend on resultState, so it must be assigned above in every branch
            // first.
            updateSubmitState(resultState);
            updateDescLabels(resultState);
            setStatsText(topStr, bottomStr, middleStr, resultState);

            // The single button always submits whatever the state; updateSubmitState makes it
            // visible only in the two done states.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmit();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Labels follow the state so each number's meaning matches how setupResult filled it; a value
     * outside the five states leaves the layout's own labels.
     */
    private void updateDescLabels(int resultState) {
        switch (resultState) {
            case STATE_PASS_UNFINISHED:
            case STATE_FAIL_UNFINISHED_RETRY:
                topTextDesc.setText("未答题数");
                middleTextDesc.setText("错题数");
                break;
            case STATE_PASS_DONE:
            case STATE_FAIL_DONE:
                topTextDesc.setText("答题数");
                middleTextDesc.setText("错题数");
                break;
            case STATE_FAIL_UNFINISHED:
                topTextDesc.setText("错题数");
                middleTextDesc.setText("未做题数");
                break;
        }
    }

    /**
     * 更改提交按钮状态
     */
    private void updateSubmitState(int resultState) {
        // Unfinished states hide the single button and show the pair; done states show only the
        // single submit button.
        switch (resultState) {
            case STATE_PASS_UNFINISHED:
            case STATE_FAIL_UNFINISHED_RETRY:
            case STATE_FAIL_UNFINISHED:
                okBtn.setVisibility(View.GONE);
                twoBtnMask.setVisibility(View.VISIBLE);
                setupDoubleButtons(resultState);
                break;
            case STATE_PASS_DONE:
            case STATE_FAIL_DONE:
                okBtn.setVisibility(View.VISIBLE);
                twoBtnMask.setVisibility(View.GONE);
                okBtn.setText("现在交卷");
                break;
        }
    }

    /**
     * Pass-unfinished and fail-unfinished-with-retry put submit on the left and continue on the
     * right, and fail-unfinished without retry swaps them; applyPassStyle gives the right button
     * the same background as okBtn, so submit takes that side only in the no-retry state.
     */
    private void setupDoubleButtons(int state) {
        if (STATE_PASS_UNFINISHED == state || STATE_FAIL_UNFINISHED_RETRY == state) {
            leftBtn.setText("现在交卷");
            rightBtn.setText("继续答题");
            leftBtn.setTag(ACTION_SUBMIT);
            rightBtn.setTag(ACTION_CONTINUE);
        } else {
            leftBtn.setText("继续答题");
            rightBtn.setText("现在交卷");
            leftBtn.setTag(ACTION_CONTINUE);
            rightBtn.setTag(ACTION_SUBMIT);
        }
        // Both handlers share the same logic and act only on the tag; when the listener is null
        // the click still dismisses the dialog.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer tag set above; both buttons get a tag before their handlers
                // are attached.
                int tag = (int) v.getTag();
                if (listener != null) {
                    if (ACTION_SUBMIT == tag) {
                        listener.onSubmit();
                    } else {
                        listener.onContinue();
                    }
                }
                dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (listener != null) {
                    if (ACTION_SUBMIT == tag) {
                        listener.onSubmit();
                    } else {
                        listener.onContinue();
                    }
                }
                dismiss();
            }
        });
    }

    private void setStatsText(String topStr, String bottomStr, String middleStr, int resultState) {
        topText.setText(topStr);
        bottomText.setText(bottomStr);
        middleText.setText(middleStr);
        // Only fail-unfinished without retry recolors the top number and blinks it: alpha runs 1
        // to 0 to 1 over 1500 ms, repeated 999 times after the first run, so 1000 cycles or about
        // 25 minutes; other states set the default color.
        if (resultState == STATE_FAIL_UNFINISHED) {
            topText.setTextColor(Color.parseColor("#F24451"));
            ObjectAnimator animator = ObjectAnimator.ofFloat(topText, "alpha", 1, 0, 1);
            animator.setDuration(1500);
            animator.setRepeatCount(999);
            animator.start();
        } else {
            topText.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 设置样式。
     *
     * @param pass 是否合格
     */
    private void applyPassStyle(boolean pass) {
        // The left button gets the same background in both branches; only the single button, right
        // button, title and default picture differ.
        if (pass) {
            adImage.setImageResource(R.drawable.jiakao_pic_mnks_cjhg_tangchuang);
            okBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg);
            leftBtn.setBackgroundResource(R.drawable.courseware__round_corner_white_shape);
            rightBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg);
            titleView.setTextColor(Color.parseColor("#0588EC"));
            titleView.setText("成绩合格");
        } else {
            adImage.setImageResource(R.drawable.jiakao_pic_mnks_cjbhg_tangchuang);
            okBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg_red);
            leftBtn.setBackgroundResource(R.drawable.courseware__round_corner_white_shape);
            rightBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg_red);
            titleView.setTextColor(Color.parseColor("#F24451"));
            titleView.setText("成绩不合格");
        }
    }

    /**
     * onSubmit comes from the single button or a submit-tagged pair button, onContinue from a
     * continue-tagged pair button; the dialog dismisses itself after either call.
     */
    public interface ResultListener {

        void onContinue();

        void onSubmit();
    }

    /**
     * Plain holder with no validation; setupResult treats doneCount below totalCount as unfinished
     * and shows their difference as the unanswered count, while errorCount is shown as given.
     */
    public static class ExamResult {

        private int totalCount;
        private int errorCount;
        private int doneCount;
        private int score;
        private boolean retryAllowed;

        /**
         * score goes to ScoreChecker unchanged, and retryAllowed matters only for a failing,
         * unfinished result.
         */
        public ExamResult(int totalCount, int errorCount, int doneCount, int score, boolean retryAllowed) {
            this.totalCount = totalCount;
            this.errorCount = errorCount;
            this.doneCount = doneCount;
            this.score = score;
            this.retryAllowed = retryAllowed;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getScore() {
            return score;
        }

        public boolean isRetryAllowed() {
            return retryAllowed;
        }
    }

}
