/*
 * Horizontal scroll container built on MyHorizontalScrollView and inflated from
 * booking_course_scroll. After inflation it exposes its inner SelectLinearLayout so callers can
 * fill and manage its children.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingCourseScrollView extends MyHorizontalScrollView implements BaseView {

    private SelectLinearLayout ll;

    public BookingCourseScrollView(Context context) {
        super(context);
    }

    public BookingCourseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseScrollView inflate(ViewGroup parent) {
        return (BookingCourseScrollView) InflateUtils.inflateWithParent(parent, R.layout.booking_course_scroll);
    }

    /**
     * The cast requires that the root of booking_course_scroll is this class.
     */
    public static BookingCourseScrollView create(Context context) {
        return (BookingCourseScrollView) InflateUtils.inflateWithContext(context, R.layout.booking_course_scroll);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Null if the layout has no view with id ll, and getLl then returns null.
        ll = findViewById(R.id.ll);
    }

    public SelectLinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
