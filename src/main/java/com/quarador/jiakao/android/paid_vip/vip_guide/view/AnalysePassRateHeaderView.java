/*
 * A custom RelativeLayout for a pass-rate header, built by inflating its own layout resource,
 * which hands its child views to callers through getters so a presenter can fill them. The
 * children are looked up once in onFinishInflate. Android calls that method only after XML
 * inflation, so an instance built with the one-argument constructor returns null from every
 * getter. The back icon is tinted white at that point, and everything else is left for callers to
 * set.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class AnalysePassRateHeaderView extends RelativeLayout implements BaseView {


    private RelativeLayout titleMask;
    private ImageView btnBack;
    private LinearLayout bottomMask;
    private TextView passRateDesc;
    private ProgressView progressView;
    private TextView passRate;

    public AnalysePassRateHeaderView(Context context) {
        super(context);
    }

    public AnalysePassRateHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root element must be this class or
     * the cast throws ClassCastException.
     */
    public static AnalysePassRateHeaderView inflate(ViewGroup parent) {
        return (AnalysePassRateHeaderView) ViewUtils.inflate(parent, R.layout.fragment_analyse_pass_rate_header_view);
    }

    public static AnalysePassRateHeaderView inflate(Context context) {
        return (AnalysePassRateHeaderView) ViewUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    private void initView() {
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        bottomMask = (LinearLayout) findViewById(R.id.bottom_mask);
        passRateDesc = (TextView) findViewById(R.id.pass_rate_desc);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        passRate = (TextView) findViewById(R.id.pass_rate);
        // The white tint replaces the icon drawable's own colours. findViewById returns null if
        // the layout lacks btn_back, and this call would then throw.
        btnBack.setColorFilter(Color.WHITE);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    public LinearLayout getBottomMask() {
        return bottomMask;
    }

    public TextView getPassRateDesc() {
        return passRateDesc;
    }

    public ProgressView getProgressView() {
        return progressView;
    }

    public TextView getPassRate() {
        return passRate;
    }

    @Override
    public View getView() {
        return this;
    }
}
