/*
 * Box that builds its player in code. Both constructors reach the two-argument one, which creates
 * a CommonVideoView and adds it to fill the box, so the player is the first child and anything a
 * subclass adds later stacks above it.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

/** The box a question's explanation video plays in. */
public class QuestionExplainBaseVideoView extends FrameLayout implements BaseView {
    /**
     * Final and set in the constructor, so never null.
     */
    private final CommonVideoView commonVideoView;

    public QuestionExplainBaseVideoView(Context context) {
        this(context, null);
    }

    public QuestionExplainBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonVideoView = new CommonVideoView(context);
        addView(commonVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonVideoView getCommonVideoView() {
        return commonVideoView;
    }

    @Override
    public View getView() {
        return this;
    }
}
