/*
 * Binds the 我的驾校 row's school name, its clickable row and the two nested coach views after
 * inflation, for presenters to fill. SchoolInfoPresenter writes the name and sets the row's tap
 * through schoolNameView and schoolRow.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The 我的驾校 row of the 我的 page: the school the user learns at, or the entry to choose one, and under it
 * the 我的教练 block.
 */
public class MyFragmentSchoolCoachItemView extends LinearLayout implements BaseView {
    private TextView schoolNameView;
    private View schoolRow;
    private MyFragmentCoachView coachView;
    private JiakaoMyCoachItemView myCoachView;

    public MyFragmentSchoolCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of mine_school_coach to be this class; otherwise it throws
     * ClassCastException here.
     */
    public static MyFragmentSchoolCoachItemView newInstance(ViewGroup parent) {
        return (MyFragmentSchoolCoachItemView) ViewUtils.inflate(parent, R.layout.mine_school_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two coach views are found here but bind their own children in their own
        // onFinishInflate, which runs first, so both are ready when these getters return them.
        schoolNameView = (TextView) findViewById(R.id.mine_school_name);
        schoolRow = findViewById(R.id.mine_school_row);
        coachView = (MyFragmentCoachView) findViewById(R.id.mine_coach_view);
        myCoachView = (JiakaoMyCoachItemView) findViewById(R.id.mine_my_coach);
    }

    public TextView getSchoolNameView() {
        return schoolNameView;
    }

    public View getSchoolRow() {
        return schoolRow;
    }

    public MyFragmentCoachView getCoachView() {
        return coachView;
    }

    public JiakaoMyCoachItemView getMyCoachView() {
        return myCoachView;
    }

    @Override
    public View getView() {
        return this;
    }
}
