/*
 * Header showing the user's rank. It caches a rank row, a city-rank text, a school-rank text and a
 * view pager once inflation has finished, and exposes each through a getter. Callers fill in the
 * texts and the pager; this class sets no content of its own.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MyRankHeaderView extends RelativeLayout implements BaseView {

    public MyRankHeaderView(Context context) {
        super(context);
    }

    public MyRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyRankHeaderView inflate(ViewGroup parent) {
        // The cast assumes mars_view_my_rank_header has this class as its root element; otherwise
        // a ClassCastException is thrown.
        return (MyRankHeaderView) InflateUtils.inflate(parent, R.layout.mars_view_my_rank_header);
    }

    public static MyRankHeaderView inflate(Context context) {
        return (MyRankHeaderView) InflateUtils.inflate(context, R.layout.mars_view_my_rank_header);
    }

    private LinearLayout rankLayout;
    private TextView schoolRank;
    private TextView cityRank;
    private CommonViewPager viewPager;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children exist, so the lookups succeed. A directly constructed instance
        // never gets here, and all of its getters return null.
        initView();
    }

    private void initView() {
        rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
        cityRank = (TextView) findViewById(R.id.city_rank);
        schoolRank = (TextView) findViewById(R.id.school_rank);
        // The pager id comes from another package's R class, while the rank ids use this app's R.
        // Each must be present in this layout, or its getter returns null.
        viewPager = (CommonViewPager)findViewById(cn.callalin.android.pay.R.id.view_pager);
    }

    public LinearLayout getRankLayout() {
        return rankLayout;
    }

    public TextView getCityRank() {
        return cityRank;
    }

    public TextView getSchoolRank() {
        return schoolRank;
    }

    public CommonViewPager getViewPager(){
        return viewPager;
    }

    @Override
    public View getView() {
        return this;
    }
}
