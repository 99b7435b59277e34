/*
 * Header above a school ranking list. After inflation it finds a top and a bottom text view and
 * exposes them through getters for a presenter to fill. getView returns the header itself.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校排行榜头部View
 */
public class SchoolDetailRankingHeaderView extends LinearLayout implements BaseView {
    public SchoolDetailRankingHeaderView(Context context) {
        super(context);
    }

    public SchoolDetailRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast to this class, so school_detail_ranking_header must have a
     * SchoolDetailRankingHeaderView as its root element.
     */
    public static SchoolDetailRankingHeaderView inflateWithParent(ViewGroup parent) {
        return (SchoolDetailRankingHeaderView) ViewUtils.inflateWithParent(parent, R.layout.school_detail_ranking_header);
    }

    public static SchoolDetailRankingHeaderView inflate(Context context) {
        return (SchoolDetailRankingHeaderView) ViewUtils.inflate(context, R.layout.school_detail_ranking_header);
    }

    // 说明文本
    private TextView tvTop;
    // 说明文本
    private TextView tvBottom;

    /**
     * Called only after XML inflation. A header built through a constructor skips it and keeps
     * both fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

    }

    private void initView() {
        tvTop = (TextView) findViewById(R.id.tv_top);
        // tv_bottom is resolved from another module's R class, unlike tv_top.
        tvBottom = (TextView) findViewById(cn.callalin.android.saturn.R.id.tv_bottom);
    }

    public TextView getTvTop() {
        return tvTop;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    @Override
    public View getView() {
        return this;
    }

}
