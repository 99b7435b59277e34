/*
 * Row view inflated from booking_course_item. Once inflation finishes it caches four text views
 * and hands them out through getters, so a presenter can set their text. It has no logic of its
 * own.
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

public class BookingCourseItemView extends RelativeLayout implements BaseView {

    private TextView tvTimeAndSubject;
    private TextView tvNum;
    private TextView tvKemu2;
    private TextView tvAbout;

    public BookingCourseItemView(Context context) {
        super(context);
    }

    public BookingCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root tag must be this class or a
     * ClassCastException follows.
     */
    public static BookingCourseItemView inflate(ViewGroup parent) {
        return (BookingCourseItemView) InflateUtils.inflateWithParent(parent, R.layout.booking_course_item);
    }

    public static BookingCourseItemView create(Context context) {
        return (BookingCourseItemView) InflateUtils.inflateWithContext(context, R.layout.booking_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run only here; a view built with a constructor alone never inflates children and
        // its getters return null.
        initView();
    }

    /**
     * A missing id makes findViewById return null, and the matching getter then returns null too.
     */
    private void initView() {
        tvTimeAndSubject = findViewById(R.id.tv_time_and_subject);
        tvNum = findViewById(R.id.tv_num);
        tvKemu2 = findViewById(R.id.tv_kemu2);
        tvAbout = findViewById(R.id.tv_about);
    }

    public TextView getTvTimeAndSubject() {
        return tvTimeAndSubject;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvKemu2() {
        return tvKemu2;
    }

    public TextView getTvAbout() {
        return tvAbout;
    }

    @Override
    public View getView() {
        return this;
    }
}
