/*
 * A LinearLayout that, once its layout is inflated, exposes its label and arrow so a presenter can
 * set them; it serves as its own BaseView.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The "more" row under the exam projects: a label and an arrow. */
public class ExamProjectMoreView extends LinearLayout implements BaseView {
    private TextView textView;
    private ImageView imageView;

    public ExamProjectMoreView(Context context) {
        super(context);
    }

    public ExamProjectMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamProjectMoreView newInstance(ViewGroup parent) {
        // Inflates R.layout.exam_project_more for parent through ViewUtils; the layout's root must
        // be an ExamProjectMoreView for the returned value to have this type.
        return ViewUtils.inflate(parent, R.layout.exam_project_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so a view built with new and no layout
        // returns null from its getters.
        textView = (TextView) findViewById(R.id.exam_project_more_text);
        imageView = (ImageView) findViewById(R.id.exam_project_more_arrow);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
