/*
 * Gives the head's presenter its child views. Each getter looks its id up with findViewById on
 * every call, so the view must be inflated from a layout that holds those ids, or the getter
 * returns null. A caller that binds often may keep the returned views. getView returns the layout
 * itself.
 */
package com.quarador.jiakao.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The head of the exam result page (exam_result_info_view's views). */
public class ExamResultInfoView extends LinearLayout implements BaseView {
    public ExamResultInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView getAvatar() {
        return findViewById(R.id.exam_result_avatar);
    }

    public TextView getScoreText() {
        return findViewById(R.id.exam_result_score);
    }

    public TextView getPassText() {
        return findViewById(R.id.exam_result_pass);
    }

    public TextView getDetailText() {
        return findViewById(R.id.exam_result_detail);
    }

    public View getShareView() {
        return findViewById(R.id.exam_result_share);
    }

    @Override
    public View getView() {
        return this;
    }
}
