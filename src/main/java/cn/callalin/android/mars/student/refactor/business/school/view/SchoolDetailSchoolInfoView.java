/*
 * A school information list inflated from school_detail_school_info. It has three tappable rows
 * (learning process, school story, school introduction) and two divider lines. onFinishInflate
 * binds the five views once the layout is built, and the getters let outside code attach click
 * handlers or hide rows and dividers together.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailSchoolInfoView extends LinearLayout implements BaseView {

    public SchoolDetailSchoolInfoView(Context context) {
        super(context);
    }

    public SchoolDetailSchoolInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailSchoolInfoView inflate(ViewGroup parent) {
        return (SchoolDetailSchoolInfoView) ViewInflateUtils.inflate(parent, R.layout.school_detail_school_info);
    }
    
    public static SchoolDetailSchoolInfoView inflateFromContext(Context context) {
        return (SchoolDetailSchoolInfoView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_school_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each row is a RelativeLayout in the layout; a different type there makes the cast throw.
     */
    private RelativeLayout rlLearnProcess;
    private RelativeLayout rlSchoolStory;
    private RelativeLayout rlSchoolIntro;
    /**
     * The dividers are plain Views, so no cast is needed.
     */
    private View lineProcess;
    private View lineIntro;

    /**
     * Runs from onFinishInflate; before that call every field is null.
     */
    private void initView() {
        rlLearnProcess = (RelativeLayout) findViewById(R.id.rl_learn_process);
        rlSchoolStory = (RelativeLayout) findViewById(R.id.rl_school_story);
        rlSchoolIntro = (RelativeLayout) findViewById(R.id.rl_school_intro);
        lineProcess = findViewById(R.id.line_process);
        lineIntro = findViewById(R.id.line_intro);
    }

    /**
     * The getters return the bound rows and dividers unchanged, so hiding a row does not by itself
     * hide its divider.
     */
    public RelativeLayout getRlLearnProcess() {
        return rlLearnProcess;
    }

    public RelativeLayout getRlSchoolStory() {
        return rlSchoolStory;
    }

    public RelativeLayout getRlSchoolIntro() {
        return rlSchoolIntro;
    }

    public View getLineProcess() {
        return lineProcess;
    }

    public View getLineIntro() {
        return lineIntro;
    }

    /**
     * Returns this layout as the BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
