/*
 * Finds the share image's question text, picture and four option slots after inflation and exposes
 * them, so other code can fill them in.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The question on its share image: its text, its picture and its option slots A to D. */
public class VelneLioAnswerView extends LinearLayout implements BaseView {
    private TextView practiceContentText;
    private ImageView practiceImage;
    private final List<View> optionList = new ArrayList<>();

    public VelneLioAnswerView(Context context) {
        super(context);
    }

    public VelneLioAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        practiceContentText = findViewById(R.id.velnelio_question);
        practiceImage = findViewById(R.id.velnelio_question_image);
        // Slots are added in the order A, B, C, D, so index 0 is A. An id missing from the layout
        // still adds a null entry, keeping the size at 4.
        optionList.add(findViewById(R.id.velnelio_option_a));
        optionList.add(findViewById(R.id.velnelio_option_b));
        optionList.add(findViewById(R.id.velnelio_option_c));
        optionList.add(findViewById(R.id.velnelio_option_d));
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getPracticeContentText() {
        return practiceContentText;
    }

    public ImageView getPracticeImage() {
        return practiceImage;
    }

    public List<View> getOptionList() {
        // Returns the internal list itself, not a copy, so changes made by a caller show up here.
        return optionList;
    }
}
