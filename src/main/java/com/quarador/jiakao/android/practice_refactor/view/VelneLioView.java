/*
 * Builds the view that share images are drawn from. newInstance inflates it from a context with no
 * parent, onFinishInflate finds every part once, and bind hands the whole view to a
 * ShareQuestionPresenter that fills it in. The getters expose the parts, including the nested
 * VelneLioAnswerView and two five-star rows, so the presenter can show, hide or fill each; this
 * class sets no content itself. ShareQuestionHelper measures, lays out and draws the result.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.ShareQuestionData;

import app.velnelio.ShareQuestionPresenter;

/**
 * A question's share image: the question and its answer, the explanation or the error rate, the difficulty
 * stars and, at the foot, the QR code with its lines.
 */
public class VelneLioView extends ScrollView implements BaseView {
    /**
     * The nested view holding the question text, the picture and option slots A to D.
     */
    private VelneLioAnswerView practiceQuestionMask;
    private ErrorRateProgressView errorRateProgress;
    private TextView errorRate;
    private TextView practiceSummaryText;
    private TextView answerText;
    private View shareMask;
    private View shareLeftPoint;
    private View shareRightPoint;
    private View shareInterestBottomImg;
    private View shareToFriendBottomImg;
    private View summaryExplainMask;
    private View errorRateSummaryMask;
    private View answerErrorRateMask;
    private ImageView bgErCode;
    private TextView shareText;
    private TextView shareSubText;
    private TextView gotCountText;
    /**
     * Each list is filled once in onFinishInflate with five star views, with the first star at
     * index 0.
     */
    private final List<View> interestStarImageList = new ArrayList<>();
    private final List<View> friendStarImageList = new ArrayList<>();

    public VelneLioView(Context context) {
        super(context);
    }

    public VelneLioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VelneLioView newInstance(Context context) {
        // No parent is given, so the view is not attached; ShareQuestionHelper has to measure and
        // lay it out itself before drawing.
        return ViewUtils.inflate(context, R.layout.velnelio_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        practiceQuestionMask = findViewById(R.id.velnelio_answer);
        errorRateProgress = findViewById(R.id.velnelio_error_rate_progress);
        errorRate = findViewById(R.id.velnelio_error_rate);
        practiceSummaryText = findViewById(R.id.velnelio_summary);
        answerText = findViewById(R.id.velnelio_answer_text);
        shareMask = findViewById(R.id.velnelio_share_mask);
        shareLeftPoint = findViewById(R.id.velnelio_left_point);
        shareRightPoint = findViewById(R.id.velnelio_right_point);
        shareInterestBottomImg = findViewById(R.id.velnelio_interest_bottom);
        shareToFriendBottomImg = findViewById(R.id.velnelio_friend_bottom);
        summaryExplainMask = findViewById(R.id.velnelio_summary_mask);
        errorRateSummaryMask = findViewById(R.id.velnelio_error_rate_summary_mask);
        answerErrorRateMask = findViewById(R.id.velnelio_answer_error_rate_mask);
        bgErCode = findViewById(R.id.velnelio_qr_code);
        shareText = findViewById(R.id.velnelio_share_text);
        shareSubText = findViewById(R.id.velnelio_share_sub_text);
        gotCountText = findViewById(R.id.velnelio_got_count);
        // The two arrays are read with the same index, so they must keep the same length; a
        // shorter friend array would throw ArrayIndexOutOfBoundsException.
        int[] interestStars = {R.id.velnelio_interest_star_1, R.id.velnelio_interest_star_2, R.id.velnelio_interest_star_3,
                R.id.velnelio_interest_star_4, R.id.velnelio_interest_star_5};
        int[] friendStars = {R.id.velnelio_friend_star_1, R.id.velnelio_friend_star_2, R.id.velnelio_friend_star_3,
                R.id.velnelio_friend_star_4, R.id.velnelio_friend_star_5};
        // Star i of each row lands at list index i, e.g. velnelio_interest_star_3 at index 2.
        for (int i = 0; i < interestStars.length; i++) {
            interestStarImageList.add(findViewById(interestStars[i]));
            friendStarImageList.add(findViewById(friendStars[i]));
        }
    }

    /** Shows the question as the share image draws it. */
    public void bind(ShareQuestionData data) {
        // A new presenter is made on every call and not kept by this view, so only the state of
        // the bound widgets carries over between binds.
        new ShareQuestionPresenter(this).bind(data);
    }

    @Override
    public View getView() {
        return this;
    }

    public VelneLioAnswerView getPracticeQuestionMask() {
        return practiceQuestionMask;
    }

    /**
     * The bar clamps any value given to it to the range 0 to 1.
     */
    public ErrorRateProgressView getErrorRateProgress() {
        return errorRateProgress;
    }

    public TextView getErrorRate() {
        return errorRate;
    }

    public TextView getPracticeSummaryText() {
        return practiceSummaryText;
    }

    public TextView getAnswerText() {
        return answerText;
    }

    public View getShareMask() {
        return shareMask;
    }

    public View getShareLeftPoint() {
        return shareLeftPoint;
    }

    public View getShareRightPoint() {
        return shareRightPoint;
    }

    public View getShareInterestBottomImg() {
        return shareInterestBottomImg;
    }

    public View getShareToFriendBottomImg() {
        return shareToFriendBottomImg;
    }

    public View getSummaryExplainMask() {
        return summaryExplainMask;
    }

    public View getErrorRateSummaryMask() {
        return errorRateSummaryMask;
    }

    public View getAnswerErrorRateMask() {
        return answerErrorRateMask;
    }

    /**
     * The QR code's image view; this class never sets its picture.
     */
    public ImageView getBgErCode() {
        return bgErCode;
    }

    public TextView getShareText() {
        return shareText;
    }

    public TextView getShareSubText() {
        return shareSubText;
    }

    public TextView getGotCountText() {
        return gotCountText;
    }

    /**
     * The same list object as the field, so changes by a caller show up here.
     */
    public List<View> getInterestStarImageList() {
        return interestStarImageList;
    }

    /**
     * Same as the interest row: five entries in star order, returned as the live list.
     */
    public List<View> getFriendStarImageList() {
        return friendStarImageList;
    }
}
