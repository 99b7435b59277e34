/*
 * Passive title row: after inflation it finds its single text and hands it out, so a presenter
 * sets the heading; the error row nests this same view.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The title row of the practice page's comment list. */
public class PracticeCommentTitleView extends LinearLayout implements BaseView {
    private TextView title;

    public PracticeCommentTitleView(Context context) {
        super(context);
    }

    public PracticeCommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, or without the layout, getTitle returns null.
        title = findViewById(R.id.comment_title);
    }

    /**
     * Returns itself for the presenter to bind.
     */
    @Override
    public View getView() {
        return this;
    }

    public TextView getTitle() {
        return title;
    }
}
