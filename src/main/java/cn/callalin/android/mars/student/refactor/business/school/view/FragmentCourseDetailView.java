/*
 * Holds the course detail page: the static factories inflate fragment_course_detail,
 * onFinishInflate caches its fourteen child views, and a presenter reaches them through the
 * getters. These include the name, type, price, time and description texts, a sign-up text, a text
 * container, a scroll view and a PpwSchoolDetailSignUpView. Until inflation completes, or for a
 * view built with a constructor alone, every getter returns null. Only the name field has a
 * setter.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentCourseDetailView extends RelativeLayout implements BaseView {

    private TextView tvAllTime;
    private TextView tvDesc;
    private TextView tvDescRemind;
    private LinearLayout llTextContainer;
    private TextView tvName;
    private TextView tvNumType;
    private TextView tvPracticeTime;
    private TextView tvPrice;
    private TextView tvPickUpType;
    private TextView tvSignUp;
    private TextView tvSignUpNum;
    private TextView tvType;
    private PpwSchoolDetailSignUpView ppwSignUp;
    private ScrollView scrollViewContent;

    /**
     * Neither constructor looks up children; that happens only in onFinishInflate.
     */
    public FragmentCourseDetailView(Context context) {
        super(context);
    }

    public FragmentCourseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCourseDetailView inflate(ViewGroup parent) {
        // The cast requires the fragment_course_detail root to be this class.
        return (FragmentCourseDetailView)ViewUtils.inflateFromParent(parent, R.layout.fragment_course_detail);
    }

    public static FragmentCourseDetailView inflate(Context context) {
        return (FragmentCourseDetailView)ViewUtils.inflateFromContext(context, R.layout.fragment_course_detail);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once inflation has added the children, so the lookups are valid here.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup is independent, so their order does not matter; every id except the name
        // comes from this app's R class.
        tvSignUp = (TextView)findViewById(R.id.tv_sign_up);
        ppwSignUp = (PpwSchoolDetailSignUpView)findViewById(R.id.ppw_sign_up);
        scrollViewContent = (ScrollView)findViewById(R.id.scroll_view_content);
        // The name id comes from the pay module's R class, so the layout must use that id.
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvSignUpNum = (TextView) findViewById(R.id.tv_sign_up_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNumType = (TextView) findViewById(R.id.tv_num_type);
        tvPickUpType = (TextView) findViewById(R.id.tv_pick_up_type);
        tvAllTime = (TextView) findViewById(R.id.tv_all_time);
        tvPracticeTime = (TextView) findViewById(R.id.tv_practice_time);
        tvDescRemind = (TextView) findViewById(R.id.tv_desc_remind);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // Cached as a LinearLayout, so the layout must declare this id on a LinearLayout or the
        // cast fails.
        llTextContainer = (LinearLayout)findViewById(R.id.ll_text_container);
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public PpwSchoolDetailSignUpView getPpwSignUp() {
        return ppwSignUp;
    }

    public ScrollView getScrollViewContent() {
        return scrollViewContent;
    }

    public TextView getTvName() {
        return tvName;
    }

    /**
     * Replaces only the cached reference and leaves the view hierarchy unchanged; later getTvName
     * calls return the given view instead of the inflated one.
     */
    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvSignUpNum() {
        return tvSignUpNum;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvNumType() {
        return tvNumType;
    }

    public TextView getTvPickUpType() {
        return tvPickUpType;
    }

    public TextView getTvAllTime() {
        return tvAllTime;
    }

    public TextView getTvPracticeTime() {
        return tvPracticeTime;
    }

    public TextView getTvDescRemind() {
        return tvDescRemind;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public LinearLayout getLlTextContainer() {
        return llTextContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
