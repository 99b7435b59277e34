/*
 * The top header of a ranking list, stacking three children: an enter banner, a container for an
 * apply/explore ad, and the no-location placeholder. Each is found by id once inflation has
 * finished and is exposed through a getter. Callers decide which of them to show and what goes
 * into the ad container.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class RankTopHeaderView extends LinearLayout implements BaseView {

    public RankTopHeaderView(Context context) {
        super(context);
    }

    public RankTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankTopHeaderView inflate(ViewGroup parent) {
        // The cast requires rank_top_header's root element to be this class; any other root throws
        // ClassCastException.
        return (RankTopHeaderView) InflateUtils.inflate(parent, R.layout.rank_top_header);
    }

    public static RankTopHeaderView inflate(Context context) {
        return (RankTopHeaderView) InflateUtils.inflate(context, R.layout.rank_top_header);
    }

    private RankHeaderEnterView enterView;
    private FrameLayout applyExploreAd;
    private RankNoLocationView noLocationView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // By now the nested RankHeaderEnterView and RankNoLocationView have finished their own
        // inflation, so their getters already return filled fields.
        initView();
    }

    private void initView() {
        // Found under the coach_enter id, and the cast requires that element to be a
        // RankHeaderEnterView. The same applies to no_location and RankNoLocationView.
        enterView = (RankHeaderEnterView) findViewById(R.id.coach_enter);
        // Only the container is held here. Its content is whatever callers add through
        // getApplyExploreAd.
        applyExploreAd = (FrameLayout) findViewById(R.id.apply_explore_ad);
        noLocationView = (RankNoLocationView) findViewById(R.id.no_location);
    }

    public RankHeaderEnterView getEnterView() {
        return enterView;
    }

    public FrameLayout getApplyExploreAd() {
        return applyExploreAd;
    }

    public RankNoLocationView getNoLocationView() {
        return noLocationView;
    }

    @Override
    public View getView() {
        return this;
    }
}
