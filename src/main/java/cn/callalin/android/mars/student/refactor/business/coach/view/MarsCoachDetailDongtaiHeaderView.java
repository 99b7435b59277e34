/*
 * Wraps the mars__coach_detail_dongtai_header layout as a RelativeLayout with a title row and its
 * title text, both exposed through getters. The two references are found in onFinishInflate. They
 * are null before that, and also for instances made with the one-argument constructor.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MarsCoachDetailDongtaiHeaderView extends RelativeLayout implements BaseView {
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    public MarsCoachDetailDongtaiHeaderView(Context context) {
        super(context);
    }

    public MarsCoachDetailDongtaiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsCoachDetailDongtaiHeaderView inflate(ViewGroup parent) {
        // The cast succeeds only when this class is the root element of
        // mars__coach_detail_dongtai_header.
        return (MarsCoachDetailDongtaiHeaderView) ViewInflater.inflateInParent(parent, R.layout.mars__coach_detail_dongtai_header);
    }

    public static MarsCoachDetailDongtaiHeaderView inflate(Context context) {
        return (MarsCoachDetailDongtaiHeaderView) ViewInflater.inflateFromContext(context, R.layout.mars__coach_detail_dongtai_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both ids come from cn.callalin.android.pay.R. findViewById matches the integer alone, so the
     * values must match the ids in this header layout, or the fields stay null.
     */
    private void initView() {
        rlTitle = (RelativeLayout) findViewById(cn.callalin.android.pay.R.id.rl_title);
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
    }


    /**
     * The row and the text inside it are separate views, so hiding the row also hides the title,
     * while hiding only tvTitle leaves the row's space in place.
     */
    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        // The header itself is returned as the BaseView.
        return this;
    }
}
