/*
 * Builds the classify bar above a ranking list. It holds a selectable row containing three
 * ListClassifyHeaderItemView cells and a FilterMoreItemView, plus a location row. After inflation,
 * initView caches each child and writes fixed labels into the cells and the filter item. Getters
 * then expose the cells so callers can react to selection and taps.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankClassifyHeaderView extends LinearLayout implements BaseView {

    public RankClassifyHeaderView(Context context) {
        super(context);
    }

    public RankClassifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankClassifyHeaderView inflate(ViewGroup parent) {
        // The cast requires rank_classify_header's root element to be this class, not a plain
        // LinearLayout; otherwise a ClassCastException is thrown.
        return (RankClassifyHeaderView) InflateUtils.inflate(parent, R.layout.rank_classify_header);
    }

    public static RankClassifyHeaderView inflate(Context context) {
        return (RankClassifyHeaderView) InflateUtils.inflate(context, R.layout.rank_classify_header);
    }

    private SelectLinearLayout classify;
    private ListClassifyHeaderItemView all;
    private ListClassifyHeaderItemView distance;
    private ListClassifyHeaderItemView price;
    private FilterMoreItemView more;
    private RelativeLayout rlLocation;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // By the time this parent finishes inflating, each child cell has already run its own
        // onFinishInflate. That is why getTvTitle and getTvFilter are usable in initView.
        initView();
    }

    private void initView() {
        classify = (SelectLinearLayout) findViewById(R.id.classify);
        all = (ListClassifyHeaderItemView) findViewById(cn.callalin.android.pay.R.id.all);
        // The labels are set in code, so they replace any text the layout gives these cells. If
        // the all, distance, price or more id is missing, the chained call throws
        // NullPointerException here.
        all.getTvTitle().setText("总榜");
        distance = (ListClassifyHeaderItemView) findViewById(cn.callalin.android.saturn.R.id.distance);
        distance.getTvTitle().setText("距离");
        price = (ListClassifyHeaderItemView) findViewById(R.id.price);
        price.getTvTitle().setText("价格");
        more = (FilterMoreItemView) findViewById(R.id.more);
        more.getTvFilter().setText("筛选");
        // Unlike the other lookups, this one is only stored; a missing rl_location leaves a null
        // that getRlLocation returns.
        rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
    }

    public SelectLinearLayout getClassify() {
        return classify;
    }

    public ListClassifyHeaderItemView getAll() {
        return all;
    }

    public ListClassifyHeaderItemView getDistance() {
        return distance;
    }

    public ListClassifyHeaderItemView getPrice() {
        return price;
    }

    public FilterMoreItemView getMore() {
        return more;
    }

    public RelativeLayout getRlLocation() {
        return rlLocation;
    }

    @Override
    public View getView() {
        return this;
    }
}
