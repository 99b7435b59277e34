/*
 * Shows the school a coach belongs to, as a school icon, a school name and an arrow. They are
 * bound after XML inflation and returned through getters so callers can fill them.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练详情里查看学校信息
 */
public class CoachDetailSchoolView extends ConstraintLayout implements BaseView {

    private TextView tvSchoolName;
    private ImageView ivSchool;
    private ImageView ivSchoolArrow;

    /**
     * Constructed in code, initView never runs and every getter returns null.
     */
    public CoachDetailSchoolView(Context context) {
        super(context);
    }

    public CoachDetailSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of coach_detail_school to be this class. Otherwise it throws
     * ClassCastException.
     */
    public static CoachDetailSchoolView inflateFromParent(ViewGroup parent) {
        return (CoachDetailSchoolView) ViewInflater.fromParent(parent, R.layout.coach_detail_school);
    }

    public static CoachDetailSchoolView inflateFromContext(Context context) {
        return (CoachDetailSchoolView) ViewInflater.fromContext(context, R.layout.coach_detail_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookups run in a different order from the field declarations. This has no effect,
     * because each id is resolved on its own.
     */
    private void initView() {
        ivSchool = (ImageView)findViewById(R.id.iv_school);
        tvSchoolName = (TextView)findViewById(R.id.tv_school_name);
        ivSchoolArrow = (ImageView)findViewById(R.id.iv_school_arrow);
    }

    public ImageView getIvSchool() {
        return ivSchool;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvSchoolArrow() {
        return ivSchoolArrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
