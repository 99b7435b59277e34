/*
 * Root view for the booking-course screen, inflated from booking_course_fragment. After inflation
 * it looks up its content container, two scroll views and a start-time label by id, and exposes
 * them through getters for a presenter to fill. The getters return null until onFinishInflate has
 * run, so instances should come from inflate or create, not from a bare constructor call.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.StaticScrollView;

public class BookingCourseFragmentView extends RelativeLayout implements BaseView {

    private LinearLayout llContent;
    private BookingCourseScrollView topScrollView;
    private StaticScrollView scrollView;
    private TextView startTimeView;

    public BookingCourseFragmentView(Context context) {
        super(context);
    }

    public BookingCourseFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the root element of booking_course_fragment is this class;
     * otherwise it throws ClassCastException.
     */
    public static BookingCourseFragmentView inflate(ViewGroup parent) {
        return (BookingCourseFragmentView) InflateUtils.inflateWithParent(parent, R.layout.booking_course_fragment);
    }

    public static BookingCourseFragmentView create(Context context) {
        return (BookingCourseFragmentView) InflateUtils.inflateWithContext(context, R.layout.booking_course_fragment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup must run after super.onFinishInflate, once the XML children have been added;
        // earlier, findViewById finds nothing.
        initView();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        topScrollView = findViewById(R.id.top_scroll_view);
        // This id comes from a different R class than the others, so the layout must use that
        // exact id or the field stays null.
        scrollView = findViewById(cn.callalin.android.saturn.R.id.scroll_view);
        startTimeView = findViewById(R.id.start_time);
    }


    public LinearLayout getLlContent() {
        return llContent;
    }

    public BookingCourseScrollView getTopScrollView() {
        return topScrollView;
    }

    public StaticScrollView getScrollView() {
        return scrollView;
    }

    public TextView getStartTimeView() {
        return startTimeView;
    }

    @Override
    public View getView() {
        return this;
    }
}
