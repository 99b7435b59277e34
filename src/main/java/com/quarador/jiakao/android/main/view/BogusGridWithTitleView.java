/*
 * Holder view for the subject_bogus_grid_with_title layout: a label header with an action button,
 * a split line, a BogusGridView and an AdView. It looks up its children once, when inflation
 * finishes, and exposes them through getters so other code can fill and show or hide them. Every
 * getter returns null until onFinishInflate has run.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.BogusGridView;

public class BogusGridWithTitleView extends LinearLayout implements BaseView {
    /**
     * labelContainer is the whole header row, while label is only its text.
     */
    private View labelContainer;
    private View splitLine;
    private TextView label;
    private TextView actionButton;
    private BogusGridView bogusGrid;
    private AdView adView;

    public BogusGridWithTitleView(Context context) {
        super(context);
    }

    public BogusGridWithTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories return the inflated layout as this class, so the layout root has to be a
     * BogusGridWithTitleView.
     */
    public static BogusGridWithTitleView inflateInGroup(ViewGroup group) {
        return InflateUtils.inflate(group, R.layout.subject_bogus_grid_with_title);
    }

    public static BogusGridWithTitleView inflateWithContext(Context context) {
        return InflateUtils.inflate(context, R.layout.subject_bogus_grid_with_title);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups happen here and not in the
        // constructors.
        initView();
    }

    private void initView() {
        label = (TextView) findViewById(R.id.label);
        actionButton = (TextView) findViewById(R.id.btn_action);
        bogusGrid = (BogusGridView) findViewById(R.id.bogus_grid_view);
        adView = (AdView) findViewById(R.id.ad_view);
        splitLine = findViewById(R.id.split_view);
        labelContainer = findViewById(R.id.label_view);
    }

    /**
     * Returns the divider stored in splitLine.
     */
    public View getSplitView() {
        return splitLine;
    }

    /**
     * Returns the header container, not the label text; use getLabel for the text.
     */
    public View getLabelView() {
        return labelContainer;
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Returns the actionButton field.
     */
    public TextView getBtnAction() {
        return actionButton;
    }

    public BogusGridView getBogusGridView() {
        return bogusGrid;
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }
}
