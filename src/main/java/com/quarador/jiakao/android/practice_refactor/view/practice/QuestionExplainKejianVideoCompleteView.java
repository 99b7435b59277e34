/*
 * Passive view for the page shown when a courseware video ends. newInstance hands its layout and
 * parent to ViewUtils.inflate. After inflation the view looks up play-again, share, share icon, ad
 * image, ad label and the VIP title, and hands them out for a presenter to fill and wire. It
 * shares its ids with the short-video end page, differing only in an ad label where that page has
 * an ad title.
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

/** The page at a courseware video's end: play again, share, an ad with its label and the VIP entry. */
public class QuestionExplainKejianVideoCompleteView extends LinearLayout implements BaseView {
    private TextView playAgain;
    private TextView videoShare;
    private View shareIcon;
    private CallalinImageView adImage;
    private TextView adLabel;
    private TextView title;

    public QuestionExplainKejianVideoCompleteView(Context context) {
        super(context);
    }

    public QuestionExplainKejianVideoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuestionExplainKejianVideoCompleteView newInstance(ViewGroup parent) {
        // The layout must hold every id looked up in onFinishInflate, or the matching getter
        // returns null.
        return ViewUtils.inflate(parent, R.layout.question_explain_kejian_video_complete);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playAgain = findViewById(R.id.video_complete_play_again);
        videoShare = findViewById(R.id.video_complete_share);
        shareIcon = findViewById(R.id.video_complete_share_icon);
        adImage = findViewById(R.id.video_complete_ad_image);
        adLabel = findViewById(R.id.video_complete_ad_label);
        title = findViewById(R.id.video_complete_vip_title);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Typed as a TextView, so the caller can set both its text and its click.
     */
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

    public TextView getAdLabel() {
        return adLabel;
    }

    public TextView getTitle() {
        return title;
    }
}
