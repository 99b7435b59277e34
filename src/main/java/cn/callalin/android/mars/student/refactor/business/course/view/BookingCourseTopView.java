/*
 * Header view inflated from booking_course_top. It caches two name labels, a switch label and an
 * avatar image once inflation finishes, and exposes them through getters for a presenter to bind
 * data and click handlers. It holds no state beyond these references.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class BookingCourseTopView extends RelativeLayout implements BaseView {

    private TextView tvName;
    private TextView tvSchoolName;
    private TextView tvSwitchCoach;
    private CallalinImageView avatar;

    public BookingCourseTopView(Context context) {
        super(context);
    }

    public BookingCourseTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingCourseTopView inflate(ViewGroup parent) {
        return (BookingCourseTopView) InflateUtils.inflateWithParent(parent, R.layout.booking_course_top);
    }

    public static BookingCourseTopView create(Context context) {
        return (BookingCourseTopView) InflateUtils.inflateWithContext(context, R.layout.booking_course_top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The name and avatar ids come from another module's R class, while the school and switch
        // ids come from the app's. The layout must declare each id from the class it is read from.
        tvName = findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSwitchCoach = findViewById(R.id.tv_switch_coach);
        // The generic findViewById casts on assignment, so a view at this id that is not a
        // CallalinImageView throws ClassCastException.
        avatar = findViewById(cn.callalin.android.pay.R.id.avatar);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvSwitchCoach() {
        return tvSwitchCoach;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    @Override
    public View getView() {
        // Returned as its own BaseView.
        return this;
    }
}
