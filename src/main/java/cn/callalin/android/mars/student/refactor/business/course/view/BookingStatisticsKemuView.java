/*
 * ConstraintLayout card inflated from booking_statistics_kemu. It caches a title, a remind label
 * and three value labels, each paired with its own remind label: times, hour and require-num. All
 * eight references are filled once, after inflation, and returned as-is by getters so a presenter
 * writes text directly into them.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingStatisticsKemuView extends ConstraintLayout implements BaseView {

    private TextView tvTitle;
    private TextView tvRemind;
    private TextView tvTimes;
    private TextView tvHour;
    private TextView tvRequireNum;
    private TextView tvTimesRemind;
    private TextView tvHourRemind;
    private TextView tvRequireNumRemind;

    public BookingStatisticsKemuView(Context context) {
        super(context);
    }

    public BookingStatisticsKemuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingStatisticsKemuView inflate(ViewGroup parent) {
        return (BookingStatisticsKemuView) InflateUtils.inflateWithParent(parent, R.layout.booking_statistics_kemu);
    }

    public static BookingStatisticsKemuView create(Context context) {
        // The cast needs the root of booking_statistics_kemu to be this class.
        return (BookingStatisticsKemuView) InflateUtils.inflateWithContext(context, R.layout.booking_statistics_kemu);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are filled only here, so calling a getter before inflation finishes returns
        // null.
        initView();
    }

    /**
     * Ids are read from three different R classes: title from one module, hour from another, the
     * rest from the app. Each id must exist in the layout.
     */
    private void initView() {
        tvTitle = findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvRemind = findViewById(R.id.tv_remind);
        tvTimes = findViewById(R.id.tv_times);
        tvHour = findViewById(cn.callalin.android.libui.R.id.tv_hour);
        tvRequireNum = findViewById(R.id.tv_require_num);
        tvTimesRemind = findViewById(R.id.tv_times_remind);
        tvHourRemind = findViewById(R.id.tv_hour_remind);
        tvRequireNumRemind = findViewById(R.id.tv_require_num_remind);
    }

    /**
     * Getters hand out the live views, not copies, so changes made by callers show on screen.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvTimes() {
        return tvTimes;
    }

    public TextView getTvHour() {
        return tvHour;
    }

    public TextView getTvRequireNum() {
        return tvRequireNum;
    }

    public TextView getTvTimesRemind() {
        return tvTimesRemind;
    }

    public TextView getTvHourRemind() {
        return tvHourRemind;
    }

    public TextView getTvRequireNumRemind() {
        return tvRequireNumRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
