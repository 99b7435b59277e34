/*
 * Collects the child views of the picture-style knowledge card for a presenter to fill.
 * newInstance inflates knowledge__general_view under the given parent, onFinishInflate binds each
 * child by id, and the getters return them. This class never changes the content or visibility of
 * the two style masks, the guide icon or the seek bar; it only exposes them.
 */
package com.quarador.jiakao.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The picture knowledge card: title, picture with its slider or tap mask, summary and the practice button. */
public class KnowledgeGeneralView extends LinearLayout implements BaseView {
    /**
     * Every field is null until onFinishInflate runs, so no getter gives a view before inflation
     * completes.
     */
    private KnowledgeTitleView titleMask;
    private CallalinImageView imgGif;
    private View styleOneMask;
    private View styleTwoMask;
    private ImageView iconGuide;
    private SeekBar seekBar;
    private View summaryMask;
    private TextView knowledgeSummary;
    private TextView btnPractice;

    /**
     * Only the constructor taking an AttributeSet exists, which is the one layout inflation uses.
     */
    public KnowledgeGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KnowledgeGeneralView newInstance(ViewGroup parent) {
        // The declared return type means the layout's root must be a KnowledgeGeneralView.
        return ViewUtils.inflate(parent, R.layout.knowledge__general_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleMask = (KnowledgeTitleView) findViewById(R.id.knowledge_title_mask);
        // imgGif must be a CallalinImageView in the layout, or this cast throws during inflation.
        imgGif = (CallalinImageView) findViewById(R.id.knowledge_img_gif);
        styleOneMask = findViewById(R.id.knowledge_style_one_mask);
        styleTwoMask = findViewById(R.id.knowledge_style_two_mask);
        iconGuide = (ImageView) findViewById(R.id.knowledge_icon_guide);
        seekBar = (SeekBar) findViewById(R.id.knowledge_seek_bar);
        summaryMask = findViewById(R.id.knowledge_summary_mask);
        knowledgeSummary = (TextView) findViewById(R.id.knowledge_summary);
        btnPractice = (TextView) findViewById(R.id.knowledge_btn_practice);
    }

    public KnowledgeTitleView getTitleMask() {
        return titleMask;
    }

    public CallalinImageView getImgGif() {
        return imgGif;
    }

    public View getStyleOneMask() {
        return styleOneMask;
    }

    public View getStyleTwoMask() {
        return styleTwoMask;
    }

    public ImageView getIconGuide() {
        return iconGuide;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public View getSummaryMask() {
        return summaryMask;
    }

    public TextView getKnowledgeSummary() {
        return knowledgeSummary;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    @Override
    public View getView() {
        return this;
    }
}
