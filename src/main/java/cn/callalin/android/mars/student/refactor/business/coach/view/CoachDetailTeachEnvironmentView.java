/*
 * Exposes the coach_detail_teach_environment layout as a LinearLayout with a title row and three
 * image slots, iv1 to iv3, each reachable through a getter. The fields are filled in
 * onFinishInflate, after the XML children exist. They remain null until then, and for instances
 * made with the one-argument constructor.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CoachDetailTeachEnvironmentView extends LinearLayout implements BaseView {
    private RelativeLayout rlTitle;
    private CallalinImageView iv1;
    private CallalinImageView iv2;
    private CallalinImageView iv3;
    private TextView tvTitle;
    public CoachDetailTeachEnvironmentView(Context context) {
        super(context);
    }

    public CoachDetailTeachEnvironmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTeachEnvironmentView inflate(ViewGroup parent) {
        // The cast holds only if coach_detail_teach_environment has this class as its root
        // element.
        return (CoachDetailTeachEnvironmentView) ViewInflater.inflateInParent(parent, R.layout.coach_detail_teach_environment);
    }

    public static CoachDetailTeachEnvironmentView inflate(Context context) {
        return (CoachDetailTeachEnvironmentView) ViewInflater.inflateFromContext(context, R.layout.coach_detail_teach_environment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * tvTitle and rlTitle are looked up through cn.callalin.android.pay.R rather than the app's R
     * class. findViewById matches only the integer id, so those values must equal the ids used in
     * this layout, or the fields end up null.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        iv1 = (CallalinImageView) findViewById(R.id.iv_1);
        iv2 = (CallalinImageView) findViewById(R.id.iv_2);
        iv3 = (CallalinImageView) findViewById(R.id.iv_3);
        rlTitle = (RelativeLayout) findViewById(cn.callalin.android.pay.R.id.rl_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * The three image getters are independent; nothing here fills or hides a slot, so callers
     * decide what each one shows.
     */
    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    @Override
    public View getView() {
        // Returns the view itself as the BaseView.
        return this;
    }
}
