/*
 * Exposes a filter header row built from a top bar, a selectable layout, a distance cell, a price
 * label and a type cell with text and icon. The static helpers inflate the layout, and this class
 * must be its root. When inflation ends, the children are cached once in fields, and the getters
 * pass them to the presenter. The presenter attaches the behaviour, since no listeners or state
 * are kept here.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Derives from LinearLayout, unlike the sibling views that use RelativeLayout. Root attributes in
 * the layout therefore follow LinearLayout rules such as orientation.
 */
public class PeilianClassifyHeaderView extends LinearLayout implements BaseView {

    private LinearLayout llTop;
    private SelectLinearLayout selectLayout;
    private RelativeLayout rlDistance;
    private TextView tvDistance;
    private TextView tvPrice;
    private RelativeLayout rlType;
    private TextView tvType;
    private ImageView ivType;

    public PeilianClassifyHeaderView(Context context) {
        super(context);
    }

    public PeilianClassifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException when the root of peilian_classify_header is anything other than
     * this class.
     */
    public static PeilianClassifyHeaderView inflateInGroup(ViewGroup vg) {
        return (PeilianClassifyHeaderView) ViewUtils.inflate(vg, R.layout.peilian_classify_header);
    }

    public static PeilianClassifyHeaderView inflateWithContext(Context context) {
        return (PeilianClassifyHeaderView) ViewUtils.inflate(context, R.layout.peilian_classify_header);
    }


    /**
     * Fills the child fields after inflation. A view built directly through a constructor never
     * has them set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The lookup takes its id from a different resource class, but it still only searches
        // inside this view's tree.
        llTop = (LinearLayout) findViewById(cn.callalin.android.saturn.R.id.ll_top);
        selectLayout = (SelectLinearLayout) findViewById(R.id.select_layout);
        rlDistance = (RelativeLayout) findViewById(R.id.rl_distance);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivType = (ImageView) findViewById(R.id.iv_type);
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public SelectLinearLayout getSelectLayout() {
        return selectLayout;
    }

    public RelativeLayout getRlDistance() {
        return rlDistance;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public ImageView getIvType() {
        return ivType;
    }

    /**
     * Returns this, so getView and the getters all refer to one inflated object.
     */
    @Override
    public View getView() {
        return this;
    }
}
