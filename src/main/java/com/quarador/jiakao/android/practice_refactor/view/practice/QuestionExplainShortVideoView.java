/*
 * Explanation video box that adds an overlay above the base player. After the player exists, the
 * constructor inflates the overlay layout into this box. It then looks up the title mask, title,
 * share button, 已看 label and end-page container, all final and handed out through getters.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

/**
 * A question's explanation video on the practice page: the player, over it a title bar with the share
 * button and the 已看 label, and the box the page shown at the video's end goes in.
 */
public class QuestionExplainShortVideoView extends QuestionExplainBaseVideoView {
    private final View titleMask;
    private final TextView practiceVideoTitle;
    private final View practiceVideoShare;
    private final View scanLabel;
    private final ViewGroup completeContainer;

    public QuestionExplainShortVideoView(Context context) {
        this(context, null);
    }

    public QuestionExplainShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must follow super, so the overlay is added after the player and draws above it; the
        // lookups below must follow it, or they find nothing.
        inflate(context, R.layout.question_explain_video_overlay, this);
        titleMask = findViewById(R.id.video_title_mask);
        practiceVideoTitle = findViewById(R.id.video_title);
        practiceVideoShare = findViewById(R.id.video_share);
        scanLabel = findViewById(R.id.video_scan_label);
        completeContainer = findViewById(R.id.video_complete_container);
    }

    public View getTitleMask() {
        return titleMask;
    }

    public TextView getPracticeVideoTitle() {
        return practiceVideoTitle;
    }

    public View getPracticeVideoShare() {
        return practiceVideoShare;
    }

    public View getScanLabel() {
        return scanLabel;
    }

    public ViewGroup getCompleteContainer() {
        // Typed as a ViewGroup, so a caller can add a child page to it.
        return completeContainer;
    }
}
