/*
 * Wraps a knowledge card's title band so presenters such as KnowledgeTitlePresenter can reach its
 * TextView. onFinishInflate binds knowledge_title, getTitle returns it, and getView returns the
 * band itself.
 */
package com.quarador.jiakao.android.practice.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A knowledge card's title band. */
public class KnowledgeTitleView extends LinearLayout implements BaseView {
    /**
     * This stays null until onFinishInflate, and KnowledgeTitlePresenter writes through getTitle,
     * so it must be given an inflated band.
     */
    private TextView title;

    public KnowledgeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.knowledge_title);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
