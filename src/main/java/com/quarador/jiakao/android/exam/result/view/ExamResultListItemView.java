/*
 * Builds and exposes one result-list row: newInstance inflates the row layout, and the getters
 * fetch its icon, texts and label by id on each call.
 */
package com.quarador.jiakao.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A row of the result list (exam_result_list_item). */
public class ExamResultListItemView extends LinearLayout implements BaseView {
    public ExamResultListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamResultListItemView newInstance(ViewGroup parent) {
        // attachToRoot false applies the parent's layout params without adding the row, leaving
        // that to the list. The cast holds only while the layout's root element is this class.
        return (ExamResultListItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_result_list_item, parent, false);
    }

    public CallalinImageView getIcon() {
        return findViewById(R.id.exam_result_item_icon);
    }

    public TextView getTitle() {
        return findViewById(R.id.exam_result_item_title);
    }

    public TextView getSubTitle() {
        return findViewById(R.id.exam_result_item_sub_title);
    }

    public TextView getLabel() {
        return findViewById(R.id.exam_result_item_label);
    }

    @Override
    public View getView() {
        return this;
    }
}
