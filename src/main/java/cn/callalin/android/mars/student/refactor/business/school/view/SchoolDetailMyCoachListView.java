/*
 * Wraps the school_detail_my_coach_list layout, exposing a TextView and a RecyclerView found by id
 * after inflation. The class sets no adapter or layout manager on the RecyclerView, so whoever
 * fills the list must supply both before items appear.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailMyCoachListView extends LinearLayout implements BaseView {
    private TextView more;
    private RecyclerView coachList;

    public SchoolDetailMyCoachListView(Context context) {
        super(context);
    }

    public SchoolDetailMyCoachListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailMyCoachListView.
     */
    public static SchoolDetailMyCoachListView inflate(ViewGroup parent) {
        return (SchoolDetailMyCoachListView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_my_coach_list);
    }

    public static SchoolDetailMyCoachListView create(Context context) {
        return (SchoolDetailMyCoachListView) ViewUtils.inflateFromContext(context, R.layout.school_detail_my_coach_list);
    }

    /**
     * Also runs when this view is nested by id in another layout, such as SchoolDetailMyCoachView,
     * and does so before that parent's own onFinishInflate.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        more = (TextView) findViewById(R.id.more);
        coachList = (RecyclerView) findViewById(R.id.coach_list);
    }

    public TextView getMore() {
        return more;
    }

    /**
     * Null before inflation ends.
     */
    public RecyclerView getCoachList() {
        return coachList;
    }

    @Override
    public View getView() {
        return this;
    }
}
