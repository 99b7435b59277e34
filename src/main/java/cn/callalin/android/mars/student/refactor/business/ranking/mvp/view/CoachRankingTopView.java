/*
 * A filter bar view whose only kept child is the SelectLinearLayout with id ll_select. inflate
 * builds it from coach_ranking_top through ViewUtils.inflateWithParent and casts the result, so
 * that layout's root must be this class. getView returns the bar itself.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练排行榜顶部筛选条：距离最近，及免费试学、限时特惠、趣味转盘三种活动
 */
public class CoachRankingTopView extends LinearLayout implements BaseView {
    public CoachRankingTopView(Context context) {
        super(context);
    }

    public CoachRankingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachRankingTopView inflate(ViewGroup parent) {
        return (CoachRankingTopView) ViewUtils.inflateWithParent(parent, R.layout.coach_ranking_top);
    }

    /**
     * Null until onFinishInflate runs, and always null for an instance built from code.
     */
    private SelectLinearLayout llSelect;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        llSelect = (SelectLinearLayout) findViewById(R.id.ll_select);
    }

    public SelectLinearLayout getLlSelect() {
        return llSelect;
    }

    @Override
    public View getView() {
        return this;
    }
}
