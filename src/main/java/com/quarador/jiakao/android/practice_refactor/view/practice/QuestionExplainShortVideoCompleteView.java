/*
 * Passive view for the page shown when a short video ends. newInstance hands its layout and parent
 * to ViewUtils.inflate. After inflation the view looks up play-again, share, share icon, ad image,
 * ad title and the VIP title, and hands them out for a presenter to fill and wire. Apart from an
 * ad title in place of an ad label, its ids match those of the courseware end page.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The page at a short video's end: play again, share, an ad with its title and the VIP entry. */
public class QuestionExplainShortVideoCompleteView extends LinearLayout implements BaseView {
    private TextView playAgain;
    private TextView videoShare;
    private View shareIcon;
    private CallalinImageView adImage;
    private TextView adTitle;
    private TextView title;

    public QuestionExplainShortVideoCompleteView(Context context) {
        super(context);
    }

    public QuestionExplainShortVideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuestionExplainShortVideoCompleteView newInstance(ViewGroup parent) {
        // Every id read in onFinishInflate must be in this layout, or that getter returns null.
        return ViewUtils.inflate(parent, R.layout.question_explain_short_video_complete);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playAgain = findViewById(R.id.video_complete_play_again);
        videoShare = findViewById(R.id.video_complete_share);
        shareIcon = findViewById(R.id.video_complete_share_icon);
        adImage = findViewById(R.id.video_complete_ad_image);
        // The one id this page has that the courseware end page lacks.
        adTitle = findViewById(R.id.video_complete_ad_title);
        title = findViewById(R.id.video_complete_vip_title);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getPlayAgain() {
        return playAgain;
    }

    public TextView getVideoShare() {
        return videoShare;
    }

    public View getShareIcon() {
        return shareIcon;
    }

    public CallalinImageView getAdImage() {
        return adImage;
    }

    public TextView getAdTitle() {
        return adTitle;
    }

    public TextView getTitle() {
        return title;
    }
}
