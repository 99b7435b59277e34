/*
 * Passive view for a question's skill-tip row. It sets no content itself. Once its layout has been
 * inflated, it looks up the badge icon, title, author avatar, author name and tip text, and hands
 * each out through a getter, so a presenter does all the filling.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A question's skill tip under its answer: the 技巧 badge and title, the author and the tip. */
public class PracticeCommentCheatsView extends LinearLayout implements BaseView {
    private ImageView practiceIcon;
    private TextView title;
    private CallalinImageView practiceAvatar;
    private TextView practiceName;
    private TextView practiceContent;

    public PracticeCommentCheatsView(Context context) {
        super(context);
    }

    public PracticeCommentCheatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs when inflation ends. Before that, or for a view built in code without this layout,
     * every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        practiceIcon = findViewById(R.id.cheats_icon);
        title = findViewById(R.id.cheats_title);
        practiceAvatar = findViewById(R.id.cheats_avatar);
        practiceName = findViewById(R.id.cheats_name);
        practiceContent = findViewById(R.id.cheats_content);
    }

    /**
     * Returns itself, so the presenter binds directly onto this row.
     */
    @Override
    public View getView() {
        return this;
    }

    public ImageView getPracticeIcon() {
        return practiceIcon;
    }

    public TextView getTitle() {
        return title;
    }

    public CallalinImageView getPracticeAvatar() {
        return practiceAvatar;
    }

    public TextView getPracticeName() {
        return practiceName;
    }

    public TextView getPracticeContent() {
        return practiceContent;
    }
}
