/*
 * Lays out the full school detail screen as a RelativeLayout inflated from
 * R.layout.fragment_school_detail_info, with a logo, loading and network error views, a title
 * view, a scroll view with a content area, bottom bars and other child views. After inflation,
 * onFinishInflate resolves every child once into a field. The getters hand those same instances to
 * a presenter, which changes their content and visibility. The class itself sets no text, listener
 * or visibility, and getView returns this view for the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.view.StartPageLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;
import com.quarador.jiakao.android.ui.common.StaticScrollView;

public class FragmentSchoolDetailView extends RelativeLayout implements BaseView {

    private CallalinImageView logo;
    private StartPageLoadingView loadingView;
    private SchoolDetailTitleView titleView;
    private LinearLayout bottomLl;
    private LinearLayout bottomPopView;
    private TextView correctLocation;
    private TextView correctName;
    private TextView correctCoursePrice;
    private View shadow;
    private NetErrorView netErrorView;
    private TextView picNumTv;
    private TextView addSchoolSubmit;
    private FrameLayout flContainer;
    private RelativeLayout layout;
    private LinearLayout llContent;
    /**
     * This view caches its own children in its own onFinishInflate. The inflater finishes a child
     * before its parent, so those getters are already filled by the time this class's initView
     * runs.
     */
    private PpwSchoolDetailSignUpView ppwSignUpView;
    private TextView tvLeft;
    private TextView tvRight;
    private View bottomDivider;
    private TextView tvCancel;
    private StaticScrollView scrollView;

    public FragmentSchoolDetailView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSchoolDetailView inflateFromParent(ViewGroup parent) {
        // The layout's root element must be this class, or the cast throws ClassCastException;
        // inflateFromContext relies on the same layout.
        return (FragmentSchoolDetailView) ViewInflater.inflate(parent, R.layout.fragment_school_detail_info);
    }

    public static FragmentSchoolDetailView inflateFromContext(Context context) {
        return (FragmentSchoolDetailView) ViewInflater.inflate(context, R.layout.fragment_school_detail_info);
    }

    @Override
    protected void onFinishInflate() {
        // Called once the inflater has created all children, which is why the lookups wait until
        // here rather than in the constructors. Constructing this view in code skips this call and
        // leaves every field null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup searches this view and all its descendants. A missing id yields null, which
        // the cast lets through, so the failure appears only when a presenter uses the getter.
        logo = (CallalinImageView) findViewById(R.id.logo);
        loadingView = (StartPageLoadingView) findViewById(R.id.loading_view);
        titleView = (SchoolDetailTitleView) findViewById(R.id.title_view);
        bottomLl = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomPopView = (LinearLayout) findViewById(R.id.bottom_pop_view);
        correctLocation = (TextView) findViewById(R.id.correct_location);
        correctName = (TextView) findViewById(R.id.correct_name);
        // shadow and bottomDivider are kept as plain Views, so they need no cast and any view type
        // works under those ids.
        shadow = findViewById(R.id.shadow);
        netErrorView = (NetErrorView) findViewById(R.id.net_error);
        picNumTv = (TextView) findViewById(R.id.tv_pic_num);
        addSchoolSubmit = (TextView) findViewById(R.id.add_school_submit);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        layout = (RelativeLayout) findViewById(R.id.layout);
        ppwSignUpView = (PpwSchoolDetailSignUpView) findViewById(R.id.ppw_sign_up);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        bottomDivider = findViewById(R.id.bottom_divider);
        tvRight = (TextView) findViewById(R.id.tv_right);
        correctCoursePrice = (TextView) findViewById(R.id.correct_course_price);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // The view under scroll_view must be a StaticScrollView in the layout; a plain ScrollView
        // there would make this cast throw during inflation.
        scrollView = (StaticScrollView) findViewById(R.id.scroll_view);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public StartPageLoadingView getLoadingView() {
        return loadingView;
    }

    public SchoolDetailTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getBottomLl() {
        return bottomLl;
    }

    public LinearLayout getBottomPopView() {
        return bottomPopView;
    }

    public TextView getCorrectLocation() {
        return correctLocation;
    }

    public TextView getCorrectName() {
        return correctName;
    }

    public View getShadow() {
        return shadow;
    }

    public NetErrorView getNetErrorView() {
        return netErrorView;
    }

    public TextView getPicNumTv() {
        return picNumTv;
    }

    public TextView getAddSchoolSubmit() {
        return addSchoolSubmit;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    /**
     * The getter name differs from the field name; both refer to the view with id ppw_sign_up.
     */
    public PpwSchoolDetailSignUpView getPpwSchoolDetailSignUpView() {
        return ppwSignUpView;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getCorrectCoursePrice() {
        return correctCoursePrice;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public StaticScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public View getView() {
        return this;
    }
}
