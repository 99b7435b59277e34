/*
 * Builds one row of my bookings from its layout and exposes the four text views that
 * MyBookingCoursePresenter fills on each bind.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One row of my bookings. The my_booking_course_item root must be this class.
 */
public class MyBookingCourseItemView extends RelativeLayout implements BaseView {

    private TextView tvCoach;
    private TextView tvDateTime;
    private TextView tvStatus;
    private TextView tvCancel;

    public MyBookingCourseItemView(Context context) {
        super(context);
    }

    public MyBookingCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyBookingCourseItemView inflate(ViewGroup parent) {
        // The cast succeeds only if the layout's root element is this class; any other root throws
        // ClassCastException on the first row.
        return (MyBookingCourseItemView) InflateUtils.inflateWithParent(parent, R.layout.my_booking_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvCoach = findViewById(R.id.tv_booking_coach);
        tvDateTime = findViewById(R.id.tv_booking_date_time);
        tvStatus = findViewById(R.id.tv_booking_status);
        tvCancel = findViewById(R.id.tv_booking_cancel);
    }

    public TextView getTvCoach() {
        return tvCoach;
    }

    public TextView getTvDateTime() {
        return tvDateTime;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    @Override
    public View getView() {
        return this;
    }
}
