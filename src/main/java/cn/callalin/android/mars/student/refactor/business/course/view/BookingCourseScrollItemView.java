/*
 * One cell of a horizontal strip, inflated from booking_course_scroll_item. After inflation it
 * caches its date and count labels and sets its own width so about 3.2 cells span the screen,
 * which leaves the next cell partly visible. The width is fixed once, when the view is inflated.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingCourseScrollItemView extends ConstraintLayout implements BaseView {

    private TextView tvDate;
    private TextView tvNum;

    public BookingCourseScrollItemView(Context context) {
        super(context);
    }

    public BookingCourseScrollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseScrollItemView inflate(ViewGroup parent) {
        return (BookingCourseScrollItemView) InflateUtils.inflateWithParent(parent, R.layout.booking_course_scroll_item);
    }

    public static BookingCourseScrollItemView create(Context context) {
        return (BookingCourseScrollItemView) InflateUtils.inflateWithContext(context, R.layout.booking_course_scroll_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Width is computed here, so a screen-width change after inflation does not resize the
        // cell.
        initView();
    }

    private void initView() {
        tvDate = findViewById(R.id.tv_date);
        tvNum = findViewById(R.id.tv_num);

        // 3.2 items fit across the screen width minus side padding
        int width = (int) ((getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(5) * 2) / 3.2);
        // Worked example: on a 1080-pixel-wide screen where dip2px(5) returns 15, width = (1080 −
        // 30) / 3.2 = 328.125, truncated to 328 px.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // If no params exist yet, new ones are made with wrap-content height; otherwise only the
        // width is replaced and the existing height is kept.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        // Reassigning the params makes the new width take effect at the next layout pass.
        setLayoutParams(layoutParams);
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
