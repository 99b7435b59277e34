/*
 * One row of the school ranking list. When inflated from school_ranking_item, it caches the child
 * views for the rank, the school's logo and name, authentication, rating, score, rate, price and
 * courses, distance, festival image and description. Each one is returned through a getter, so a
 * presenter binding the row never searches the view tree itself. getView returns the row, which
 * meets the BaseView contract.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 排行榜单item
 */
public class SchoolRankingItemView extends ConstraintLayout implements BaseView {
    public SchoolRankingItemView(Context context) {
        super(context);
    }

    public SchoolRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root to this class, so the layout's root element must be a
     * SchoolRankingItemView or a ClassCastException is thrown.
     */
    public static SchoolRankingItemView inflateWithParent(ViewGroup parent) {
        return (SchoolRankingItemView) ViewUtils.inflateWithParent(parent, R.layout.school_ranking_item);
    }

    public static SchoolRankingItemView inflate(Context context) {
        return (SchoolRankingItemView) ViewUtils.inflate(context, R.layout.school_ranking_item);
    }

    // 排名图标
    private ImageView rankIcon;
    // 排名数字
    private TextView rank;
    // 驾校Logo
    private CallalinImageView logo;
    // 驾校名称
    private TextView tvSchoolName;
    // 驾校资质认证图标
    private ImageView ivAuthenticate;
    // 驾校评分
    private FiveYellowStarView fiveStarView;
    // 驾校分数
    private TextView tvScore;
    // 驾校比例
    private TextView tvRate;
    // 驾校价格和课程数
    private TextView tvPriceAndCourse;
    // 距离
    private TextView tvDistance;
    // 节日信息
    private FestivalImageView ivFestival;
    // 驾校简介
    private TextView tvSchoolDesc;

    /**
     * Runs only after XML inflation. A row created directly with a constructor skips it, and every
     * getter then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * All twelve lookups happen once per row, so later binding reuses these references instead of
     * calling findViewById again. An id missing from the layout leaves its field null. A view of a
     * different type than the cast makes initView throw ClassCastException during inflation.
     */
    private void initView() {
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rank = (TextView) findViewById(R.id.rank);
        logo = (CallalinImageView) findViewById(R.id.logo);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvPriceAndCourse = (TextView) findViewById(R.id.tv_price_and_course);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
        tvSchoolDesc = (TextView) findViewById(R.id.tv_school_desc);
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvRate() {
        return tvRate;
    }

    public TextView getTvPriceAndCourse() {
        return tvPriceAndCourse;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public TextView getTvSchoolDesc() {
        return tvSchoolDesc;
    }

    @Override
    public View getView() {
        return this;
    }

}
