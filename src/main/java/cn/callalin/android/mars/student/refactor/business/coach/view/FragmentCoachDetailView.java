/*
 * Wraps the fragment_coach_detail layout as a RelativeLayout that holds a coach detail screen. Its
 * parts are a nested CoachDetailTitleView, a scrollable content area with a LinearLayout for
 * sections, a frame container, and a bottom bar with phone, sign-up, comment and learn labels. The
 * lookups run in onFinishInflate and the getters return the stored references. Callers add section
 * views into contentLl or flContainer and attach listeners to the bottom labels. All references
 * are null before inflation completes.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentCoachDetailView extends RelativeLayout implements BaseView {
    private TextView tvSignUp;
    private LinearLayout contentLl;
    private LinearLayout llBottom;
    private CoachDetailTitleView titleView;
    private TextView commentTv;
    private TextView learnTv;
    private FrameLayout flContainer;
    private SaveBitmapScrollView saveBitmapScrollView;
    private TextView tvPhone;
    public FragmentCoachDetailView(Context context) {
        super(context);
    }

    public FragmentCoachDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachDetailView inflate(ViewGroup parent) {
        // The cast throws unless fragment_coach_detail's root is this class.
        return (FragmentCoachDetailView) ViewInflater.inflateInParent(parent, R.layout.fragment_coach_detail);
    }

    public static FragmentCoachDetailView inflate(Context context) {
        return (FragmentCoachDetailView) ViewInflater.inflateFromContext(context, R.layout.fragment_coach_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Children inflated from XML finish their own inflation before their parent does. So if
     * titleView comes from this same layout, its share views are already looked up when this
     * method runs.
     */
    private void initView() {
        // The title id comes from cn.callalin.android.pay.R, and llBottom and the scroll view use
        // cn.callalin.android.saturn.R. findViewById compares only integer values, so these must
        // equal the ids in fragment_coach_detail.
        titleView = (CoachDetailTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
        llBottom = (LinearLayout) findViewById(cn.callalin.android.saturn.R.id.ll_bottom);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        contentLl = (LinearLayout) findViewById(R.id.ll_content);
        commentTv = (TextView) findViewById(R.id.tv_comment);
        learnTv = (TextView) findViewById(R.id.tv_learn);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        saveBitmapScrollView = (SaveBitmapScrollView) findViewById(cn.callalin.android.saturn.R.id.scroll_view);
    }


    /**
     * Returns the nested title view, whose own getters give its share layout and icon.
     */
    public CoachDetailTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public LinearLayout getContentLl() {
        return contentLl;
    }

    public TextView getCommentTv() {
        return commentTv;
    }

    public TextView getLearnTv() {
        return learnTv;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    /**
     * Typed as SaveBitmapScrollView so callers can use that subclass's members without casting.
     */
    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return saveBitmapScrollView;
    }

    @Override
    public View getView() {
        // Returns the whole detail view as the BaseView.
        return this;
    }
}
