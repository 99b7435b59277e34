/*
 * Provides the help-find-school block as a ConstraintLayout inflated from
 * school_list_help_find_school. It keeps no child references and getView returns the view itself,
 * so its content and any ids come from the layout.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * mvp helpFindSchool模块
 */
public class SchoolListHelpFindSchoolView extends ConstraintLayout implements BaseView {

    public SchoolListHelpFindSchoolView(Context context) {
        super(context);
    }

    public SchoolListHelpFindSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One inflate method takes a parent and the other a Context; both cast the layout root, which
     * must be this class or a ClassCastException is thrown.
     */
    public static SchoolListHelpFindSchoolView inflate(ViewGroup root) {
        return (SchoolListHelpFindSchoolView) InflateUtils.inflateInParent(root, R.layout.school_list_help_find_school);
    }

    public static SchoolListHelpFindSchoolView inflate(Context context) {
        return (SchoolListHelpFindSchoolView) InflateUtils.inflateWithContext(context, R.layout.school_list_help_find_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
