/*
 * Wraps the coach_detail_tab layout as a ConstraintLayout whose course, introduction and tab
 * children are looked up once inflation ends and are then handed out through getters. Callers get
 * an instance from one of the two static inflate methods. The child lookups happen in
 * onFinishInflate, so every getter returns null until inflation has finished. They stay null for
 * an instance built directly with the one-argument constructor, because that path never inflates
 * children. getView hands back the view itself for the BaseView contract.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CoachDetailTabView extends ConstraintLayout implements BaseView {
    private LinearLayout llCourse;
    private TextView tvIntroduceContent;
    private LinearLayout llNoCourse;
    private TextView tvNoContent;
    private LinearLayout llNoIntro;
    private LinearLayout llIntro;
    private TextView tvLookMore;
    private CommonTabItemView tabSignUp;
    private CommonTabItemView tabIntro;
    public CoachDetailTabView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument constructor when the class is the root tag of an XML
     * layout, which is how both static inflate methods end up creating it.
     */
    public CoachDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTabView inflate(ViewGroup parent) {
        // The cast succeeds only when the root element of coach_detail_tab is this class; any
        // other root type throws ClassCastException here.
        return (CoachDetailTabView) ViewInflater.inflateInParent(parent, R.layout.coach_detail_tab);
    }

    public static CoachDetailTabView inflate(Context context) {
        return (CoachDetailTabView) ViewInflater.inflateFromContext(context, R.layout.coach_detail_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run here rather than in a constructor because XML children are added only after
        // construction, and onFinishInflate runs once all of them are in place.
        initView();
    }

    /**
     * An id absent from the layout makes findViewById return null, and casting null passes, so
     * that field silently stays null; an id bound to a different view type throws
     * ClassCastException instead.
     */
    private void initView() {
        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        tvIntroduceContent = (TextView) findViewById(R.id.tv_introduce_content);
        llNoCourse = (LinearLayout) findViewById(R.id.ll_no_course);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        llNoIntro = (LinearLayout) findViewById(R.id.ll_no_intro);
        llIntro = (LinearLayout) findViewById(R.id.ll_intro);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        tabSignUp = (CommonTabItemView) findViewById(R.id.tab_sign_up);
        tabIntro = (CommonTabItemView) findViewById(R.id.tab_intro);
    }


    public LinearLayout getLlCourse() {
        return llCourse;
    }

    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    public LinearLayout getLlNoCourse() {
        return llNoCourse;
    }

    public TextView getTvNoContent() {
        return tvNoContent;
    }

    public LinearLayout getLlNoIntro() {
        return llNoIntro;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public CommonTabItemView getTabSignUp() {
        return tabSignUp;
    }

    public CommonTabItemView getTabIntro() {
        return tabIntro;
    }

    @Override
    public View getView() {
        // Returns this instance rather than a child, so whatever receives it through BaseView
        // holds the whole tab layout.
        return this;
    }
}
