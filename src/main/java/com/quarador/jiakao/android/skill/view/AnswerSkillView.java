/*
 * The row view shared by answering skills and statutes, showing a picture, a title and a subtitle.
 * Unlike the leaderboard rows, it finds its children once in onFinishInflate and keeps them in
 * fields. The getters are therefore cheap, but they return valid widgets only after the layout has
 * been inflated.
 */
package com.quarador.jiakao.android.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A skill or statute row: picture, title and subtitle. */
public class AnswerSkillView extends LinearLayout implements BaseView {
    /**
     * These are filled in onFinishInflate; they stay null if the view is built in code by the
     * one-argument constructor, since no XML children are added then.
     */
    private CallalinImageView image;
    private TextView title;
    private TextView subTitle;

    public AnswerSkillView(Context context) {
        super(context);
    }

    public AnswerSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This builds a row from skill__answer_skill_item for the given parent. The layout root must
     * be this class for onFinishInflate to run here and fill the fields.
     */
    public static AnswerSkillView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.skill__answer_skill_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the layout gives these ids other widget types, the casts fail at once here, instead
        // of later when a getter's result is used.
        image = (CallalinImageView) findViewById(R.id.skill_image);
        title = (TextView) findViewById(R.id.skill_title);
        subTitle = (TextView) findViewById(R.id.skill_sub_title);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
