/*
 * Shows an avatar, a name and a time as a RelativeLayout inflated from
 * R.layout.ppw_school_detail_sign_up. onFinishInflate caches the three children, and the getters
 * expose them. FragmentSchoolDetailView reaches this view through its ppw_sign_up field. Because a
 * child finishes inflating before its parent, these fields are ready by the time that parent's
 * lookups run.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PpwSchoolDetailSignUpView extends RelativeLayout implements BaseView {

    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvTime;

    public PpwSchoolDetailSignUpView(Context context) {
        super(context);
    }

    public PpwSchoolDetailSignUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PpwSchoolDetailSignUpView inflateFromParent(ViewGroup parent) {
        // The layout's root must be this class, or the cast throws ClassCastException.
        return (PpwSchoolDetailSignUpView) ViewInflater.inflate(parent, R.layout.ppw_school_detail_sign_up);
    }

    public static PpwSchoolDetailSignUpView inflateFromContext(Context context) {
        return (PpwSchoolDetailSignUpView) ViewInflater.inflate(context, R.layout.ppw_school_detail_sign_up);
    }

    @Override
    protected void onFinishInflate() {
        // Only inflation triggers this; an instance made with new keeps null fields.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // avatar must be a CallalinCircleImageView in the layout, or this cast throws.
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public View getView() {
        return this;
    }

}
