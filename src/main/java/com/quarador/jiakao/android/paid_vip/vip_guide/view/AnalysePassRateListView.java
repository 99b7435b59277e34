/*
 * A LinearLayout that pairs a title row holding two index labels with a BogusListView, inflated
 * from its own layout resource. After inflation it gives these children to callers through
 * getters, so a presenter can set the labels and attach list content. It adds no behaviour of its
 * own. The lookups run in onFinishInflate, so the fields stay null unless the view was built from
 * XML.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.BogusListView;

public class AnalysePassRateListView extends LinearLayout implements BaseView {


    private RelativeLayout titleIndex;
    private TextView leftIndex;
    private TextView rightIndex;
    private BogusListView listView;

    public AnalysePassRateListView(Context context) {
        super(context);
    }

    public AnalysePassRateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AnalysePassRateListView inflate(ViewGroup parent) {
        return (AnalysePassRateListView) ViewUtils.inflate(parent, R.layout.fragment_analyse_pass_rate_list_view);
    }

    public static AnalysePassRateListView inflate(Context context) {
        return (AnalysePassRateListView) ViewUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_list_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    /**
     * This runs once per instance, and the references stay valid for the view's lifetime because
     * nothing in this class replaces the children.
     */
    private void initView() {
        titleIndex = (RelativeLayout) findViewById(R.id.title_index);
        leftIndex = (TextView) findViewById(R.id.left_index);
        rightIndex = (TextView) findViewById(R.id.right_index);
        listView = (BogusListView) findViewById(R.id.list_view);
    }

    public RelativeLayout getTitleIndex() {
        return titleIndex;
    }

    public TextView getLeftIndex() {
        return leftIndex;
    }

    public TextView getRightIndex() {
        return rightIndex;
    }

    public BogusListView getListView() {
        return listView;
    }

    /**
     * Returns the layout itself, which satisfies BaseView so that presenters can treat this object
     * as the view they bind to.
     */
    @Override
    public View getView() {
        return this;
    }
}
