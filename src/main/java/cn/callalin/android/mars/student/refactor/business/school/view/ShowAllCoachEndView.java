/*
 * Footer of the all-coaches list, holding one text view found after inflation. The caller sets its
 * text and its tap.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 全部教练的列表尾：asks the user to invite a coach who is missing.
 */
public class ShowAllCoachEndView extends LinearLayout implements BaseView {
    private TextView tvNotifyCoach;

    public ShowAllCoachEndView(Context context) {
        super(context);
    }

    public ShowAllCoachEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShowAllCoachEndView inflateFromParent(ViewGroup parent) {
        // This view inflates through ViewInflater rather than ViewUtils and casts the root, so
        // show_all_coach_end must have this class as its root.
        return (ShowAllCoachEndView) ViewInflater.inflate(parent, R.layout.show_all_coach_end);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tvNotifyCoach is null until this runs, and it stays null for a view made in code.
        tvNotifyCoach = (TextView) findViewById(R.id.tv_notify_coach);
    }

    public TextView getTvNotifyCoach() {
        return tvNotifyCoach;
    }

    @Override
    public View getView() {
        return this;
    }
}
