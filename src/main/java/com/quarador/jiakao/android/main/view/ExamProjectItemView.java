package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Row view for an exam project item: an image, a title, a pass rate, a description and three count
 * labels for skills, questions and videos. It finds its children once in onFinishInflate and hands
 * them out through getters so other code can fill them. Getters return null until inflation has
 * finished. getView returns the row itself for the MVP framework.
 */
public class ExamProjectItemView extends RelativeLayout implements BaseView {
    /**
     * The fields hold the child views found in initView, one per id.
     */
    private CallalinImageView image;
    private TextView title;
    private TextView passRateView;
    private TextView description;
    private TextView skillCountView;
    private TextView questionCountView;
    private TextView videoCountView;

    public ExamProjectItemView(Context context) {
        super(context);
    }

    public ExamProjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories return the inflated exam_project_item layout as this class, so that layout's
     * root has to be an ExamProjectItemView.
     */
    public static ExamProjectItemView inflateInGroup(ViewGroup group) {
        return InflateUtils.inflate(group, R.layout.exam_project_item);
    }

    public static ExamProjectItemView inflateWithContext(Context context) {
        return InflateUtils.inflate(context, R.layout.exam_project_item);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups wait until inflation has finished, because the child views do not exist
        // earlier.
        initView();
    }

    private void initView() {
        image = (CallalinImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        passRateView = (TextView) findViewById(R.id.pass_rate);
        description = (TextView) findViewById(R.id.description);
        skillCountView = (TextView) findViewById(R.id.skill_count);
        questionCountView = (TextView) findViewById(R.id.question_count);
        videoCountView = (TextView) findViewById(R.id.video_count);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Returns the pass-rate view stored in passRateView.
     */
    public TextView getPassRate() {
        return passRateView;
    }

    public TextView getDescription() {
        return description;
    }

    /**
     * Returns skillCountView; getQuestionCount and getVideoCount return questionCountView and
     * videoCountView in the same way.
     */
    public TextView getSkillCount() {
        return skillCountView;
    }

    public TextView getQuestionCount() {
        return questionCountView;
    }

    public TextView getVideoCount() {
        return videoCountView;
    }

    @Override
    public View getView() {
        return this;
    }
}
