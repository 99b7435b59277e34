/*
 * A row view for a pass-rate list that inflates its own layout and passes its four child views to
 * an adapter or presenter through getters. The references are resolved once in onFinishInflate, so
 * they exist only when the view comes from XML inflation. An instance built in code keeps null
 * fields.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class AnalysePassRateListItemView extends RelativeLayout implements BaseView {


    private TextView leftIndex;
    private TextView tagName;
    private TextView questionCount;
    private ImageView rightIcon;

    public AnalysePassRateListItemView(Context context) {
        super(context);
    }

    public AnalysePassRateListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Use this overload when a parent ViewGroup is at hand and the Context overload otherwise.
     * Both cast the root, which must be this class.
     */
    public static AnalysePassRateListItemView inflate(ViewGroup parent) {
        return (AnalysePassRateListItemView) ViewUtils.inflate(parent, R.layout.fragment_analyse_pass_rate_list_item_view);
    }

    public static AnalysePassRateListItemView inflate(Context context) {
        return (AnalysePassRateListItemView) ViewUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_list_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    /**
     * Each cast assumes its id names a view of the matching type, and a mismatch throws
     * ClassCastException during inflation.
     */
    private void initView() {
        leftIndex = (TextView) findViewById(R.id.left_index);
        tagName = (TextView) findViewById(R.id.tag_name);
        questionCount = (TextView) findViewById(R.id.question_count);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
    }

    public TextView getLeftIndex() {
        return leftIndex;
    }

    public TextView getTagName() {
        return tagName;
    }

    public TextView getQuestionCount() {
        return questionCount;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
