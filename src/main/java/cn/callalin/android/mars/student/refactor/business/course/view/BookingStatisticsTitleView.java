/*
 * Header for the booking-statistics screen, inflated from booking_statistics_title. It caches a
 * back icon, a title and two value/remind label pairs. After inflation it sets the back icon's top
 * margin to the status-bar height, which keeps the icon below the status bar when this header is
 * drawn under it.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingStatisticsTitleView extends ConstraintLayout implements BaseView {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPracticeTimes;
    private TextView tvPracticeTimesRemind;
    private TextView tvPracticeHour;
    private TextView tvPracticeHourRemind;

    public BookingStatisticsTitleView(Context context) {
        super(context);
    }

    public BookingStatisticsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingStatisticsTitleView inflate(ViewGroup parent) {
        return (BookingStatisticsTitleView) InflateUtils.inflateWithParent(parent, R.layout.booking_statistics_title);
    }

    public static BookingStatisticsTitleView create(Context context) {
        return (BookingStatisticsTitleView) InflateUtils.inflateWithContext(context, R.layout.booking_statistics_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView reads ivBack's layout params, so it must run after the children exist; calling
        // it from a constructor would hit a null ivBack.
        initView();
    }

    private void initView() {
        // Back and title ids come from another module's R class, and the four practice labels use
        // the app's.
        ivBack = findViewById(cn.callalin.android.pay.R.id.iv_back);
        tvTitle = findViewById(cn.callalin.android.pay.R.id.tv_title);

        tvPracticeTimes = findViewById(R.id.tv_practice_times);
        tvPracticeTimesRemind = findViewById(R.id.tv_practice_times_remind);
        tvPracticeHour = findViewById(R.id.tv_practice_hour);
        tvPracticeHourRemind = findViewById(R.id.tv_practice_hour_remind);

        // The cast needs ivBack's parent to give it margin-capable params, as ConstraintLayout's
        // do; plain LayoutParams would throw ClassCastException here. A missing iv_back throws
        // NullPointerException instead.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivBack.getLayoutParams();
        // This replaces any top margin from the XML instead of adding to it. Example: a 72 px
        // status bar gives topMargin = 72, whatever the layout declared.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
        // Setting the params again makes the changed margin take effect at the next layout pass.
        ivBack.setLayoutParams(layoutParams);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPracticeTimes() {
        return tvPracticeTimes;
    }

    public TextView getTvPracticeTimesRemind() {
        return tvPracticeTimesRemind;
    }

    public TextView getTvPracticeHour() {
        return tvPracticeHour;
    }

    public TextView getTvPracticeHourRemind() {
        return tvPracticeHourRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
