/*
 * One course entry in the school sign-up list. It is inflated from
 * school_detail_sign_up_course_item and shows a title, content, a sign-up label inside a frame, a
 * divider and a festival image. onFinishInflate binds the six children, and the getters hand them
 * to outside code to fill or to hang click handling on.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailSelectSignUpCourseItemView extends RelativeLayout implements BaseView {

    public SchoolDetailSelectSignUpCourseItemView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of the layout must be this class for the cast to succeed.
     */
    public static SchoolDetailSelectSignUpCourseItemView inflate(ViewGroup parent) {
        return (SchoolDetailSelectSignUpCourseItemView) ViewInflateUtils.inflate(parent, R.layout.school_detail_sign_up_course_item);
    }
    
    public static SchoolDetailSelectSignUpCourseItemView inflateFromContext(Context context) {
        return (SchoolDetailSelectSignUpCourseItemView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_sign_up_course_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSignUp;
    private View line;
    private FrameLayout flSignUp;
    private FestivalImageView ivFestival;
    
    private void initView() {
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_content);
        // The sign-up label sits alongside its enclosing frame below, and both are exposed.
        // Callers can style the text and handle taps on the larger frame.
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        line = findViewById(cn.callalin.android.pay.R.id.line);
        flSignUp = (FrameLayout) findViewById(R.id.fl_sign_up);
        // The layout element must be a FestivalImageView, the same type the name header uses.
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
    }

    /**
     * The getters return the bound children and are null before onFinishInflate.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public View getLine() {
        return line;
    }

    public FrameLayout getFlSignUp() {
        return flSignUp;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    /**
     * Returns this entry as the BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
