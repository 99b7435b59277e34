/*
 * The item view for one survey-style question: a number label, a title and two choice areas, one
 * for "no" and one for "yes", each with its own label. onFinishInflate looks up the children and
 * also packs the two choice layouts and the two labels into parallel two-element arrays. In both
 * arrays, index 0 is the "no" choice and index 1 is the "yes" choice, so a caller can handle a
 * choice by its index.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ResearchItemView extends ConstraintLayout implements BaseView {
    public ResearchItemView(Context context) {
        super(context);
    }

    public ResearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This casts the inflated root, so research_item must declare this class as its root.
     */
    public static ResearchItemView inflateFromParent(ViewGroup viewGroup) {
        return (ResearchItemView) ViewUtils.inflateWithParent(viewGroup, R.layout.research_item);
    }

    public static ResearchItemView inflateFromContext(Context context) {
        return (ResearchItemView) ViewUtils.inflate(context, R.layout.research_item);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private TextView tvNum, tvTitle, tvNo, tvYes;
    private RelativeLayout rlNo, rlYes;
    /**
     * These are parallel arrays: relativeLayouts[k] holds textViews[k] for the same choice.
     */
    private RelativeLayout[] relativeLayouts;
    private TextView[] textViews;
    private void initView() {
        tvNum = (TextView)findViewById(R.id.tv_num);
        // The title id is taken from cn.callalin.android.pay.R, and it must also be present in
        // research_item or tvTitle is null.
        tvTitle = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_title);
        rlNo = (RelativeLayout)findViewById(R.id.rl_no);
        tvNo = (TextView)findViewById(R.id.tv_no);
        rlYes = (RelativeLayout)findViewById(R.id.rl_yes);
        tvYes = (TextView)findViewById(R.id.tv_yes);

        // The order here fixes the index meaning: 0 is "no" and 1 is "yes". Swapping these lines
        // would swap what every index-based caller treats as each answer.
        relativeLayouts = new RelativeLayout[2];
        relativeLayouts[0] = rlNo;
        relativeLayouts[1] = rlYes;
        textViews = new TextView[2];
        textViews[0] = tvNo;
        textViews[1] = tvYes;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RelativeLayout getRlNo() {
        return rlNo;
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public RelativeLayout getRlYes() {
        return rlYes;
    }

    public TextView getTvYes() {
        return tvYes;
    }

    /**
     * This returns the stored array itself, not a copy, so writing into it changes what later
     * callers read.
     */
    public RelativeLayout[] getRelativeLayouts() {
        return relativeLayouts;
    }

    public TextView[] getTextViews() {
        return textViews;
    }
}
