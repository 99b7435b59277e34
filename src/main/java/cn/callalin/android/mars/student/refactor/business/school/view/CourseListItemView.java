/*
 * One row of the course list: the static factories inflate the course_list_item layout,
 * onFinishInflate caches its children, and presenters fill the row through the getters. Views
 * created with the constructors alone never run that lookup, so their getters return null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CourseListItemView extends RelativeLayout implements BaseView {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSignUp;
    private View line;
    private FrameLayout flSignUp;
    private FestivalImageView ivFestival;
    /**
     * Constructors only call super; the child lookup waits for inflation.
     */
    public CourseListItemView(Context context) {
        super(context);
    }

    public CourseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CourseListItemView inflate(ViewGroup parent) {
        // The cast requires the layout root to be a CourseListItemView.
        return (CourseListItemView)ViewUtils.inflateFromParent(parent, R.layout.course_list_item);
    }

    public static CourseListItemView inflate(Context context) {
        return (CourseListItemView)ViewUtils.inflateFromContext(context, R.layout.course_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title, content and line ids come from the pay module's R class and the others from
        // this app's R, so the layout must use the matching ids.
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        line = findViewById(cn.callalin.android.pay.R.id.line);
        flSignUp = (FrameLayout) findViewById(R.id.fl_sign_up);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
    }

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

    @Override
    public View getView() {
        return this;
    }
}
