/*
 * Passive view for the comment list's error row. After inflation it looks up the nested title row,
 * an image and a text, and exposes them through getters so a presenter can fill all three; it
 * holds no state of its own.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The comment list's row shown when its comments can't be had, under its own title row. */
public class PracticeCommentErrorView extends LinearLayout implements BaseView {
    private PracticeCommentTitleView commentTitleView;
    private ImageView imageView;
    private TextView text;

    public PracticeCommentErrorView(Context context) {
        super(context);
    }

    public PracticeCommentErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The title is a PracticeCommentTitleView. Its own lookup has already run, since a child's
        // onFinishInflate is called before its parent's.
        commentTitleView = findViewById(R.id.comment_error_title);
        imageView = findViewById(R.id.comment_error_image);
        text = findViewById(R.id.comment_error_text);
    }

    @Override
    public View getView() {
        return this;
    }

    public PracticeCommentTitleView getCommentTitleView() {
        return commentTitleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getText() {
        return text;
    }
}
