/*
 * Holds the three text views of the booking-success dialog layout and hands them to whoever fills
 * them; it does no binding itself.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 约课成功（白名单教练直接确认）：预约的教练和科目、上课时间，以及打赏教练的入口。
 */
public class DialogBookingCourseWhiteListView extends LinearLayout implements BaseView {

    private TextView tvKemu;
    private TextView tvDateTime;
    private TextView tvReward;

    public DialogBookingCourseWhiteListView(Context context) {
        super(context);
    }

    public DialogBookingCourseWhiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvKemu = findViewById(R.id.tv_white_list_kemu);
        tvDateTime = findViewById(R.id.tv_white_list_date_time);
        tvReward = findViewById(R.id.tv_reward);
    }

    public TextView getTvKemu() {
        return tvKemu;
    }

    public TextView getTvDateTime() {
        return tvDateTime;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    @Override
    public View getView() {
        return this;
    }
}
