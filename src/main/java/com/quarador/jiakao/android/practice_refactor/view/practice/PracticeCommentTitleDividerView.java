/*
 * Passive divider row that styles nothing itself: once inflated, it finds its one top line and
 * hands it out, so whatever binds the divider sets that line's look.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A divider of the practice page's comment list: its top line is a band or a hairline. */
public class PracticeCommentTitleDividerView extends LinearLayout implements BaseView {
    private View topLine;

    public PracticeCommentTitleDividerView(Context context) {
        super(context);
    }

    public PracticeCommentTitleDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation ends, so getTopLine returns null on a divider built in code
        // without its layout.
        topLine = findViewById(R.id.comment_divider_top_line);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getTopLine() {
        return topLine;
    }
}
