/*
 * A row view that only locates its children: newInstance inflates coach_ranking_item, Android then
 * runs onFinishInflate, which looks every child up by id and keeps it in a field, and the getters
 * hand those children to whatever fills the row. It sets no text, images or visibility itself. The
 * layout's root element must be this class for the cast in newInstance to succeed, and each id
 * must exist with the type it is cast to.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练排行的一行：rank badge and index, avatar, name, stars and score, school, distance, price,
 * labels, marketing activities (first one on top, the rest folded below).
 */
public class CoachRankingItemView extends LinearLayout implements BaseView {
    private TextView tvCanOrder;
    private TextView name;
    private TextView tvDistance;
    private TextView tvAll;
    private TextView tvSchool;
    private RelativeLayout rlRank;
    private TextView tvAllScore;
    /**
     * rank and rankIcon are separate children, and choosing which one shows is left to the code
     * that fills the row.
     */
    private TextView rank;
    private ImageView rankIcon;
    private FiveYellowStarView fiveStarView;
    private CallalinImageView logo;
    private TextView score;
    private ImageView authenticate;
    private ImageView goldCoachSign;
    private CallalinImageView ivActivity;
    private FestivalImageView ivFestival;
    private MultiLineTagsView tagsView;
    /**
     * topActivity and llBottomActivity are separate children; nothing here moves activities
     * between them.
     */
    private ListFavourableItemView topActivity;
    private LinearLayout llActivityNum;
    private TextView activityNumTv;
    private ImageView ivArrow;
    private LinearLayout llBottomActivity;

    /**
     * Built this way from code, nothing is inflated and onFinishInflate never runs, so every
     * getter returns null.
     */
    public CoachRankingItemView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this constructor for the layout's root element, so it must stay for
     * inflation to work.
     */
    public CoachRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachRankingItemView newInstance(ViewGroup parent) {
        // A layout whose root isn't CoachRankingItemView makes this cast throw ClassCastException.
        return (CoachRankingItemView) ViewUtils.inflateFromParent(parent, R.layout.coach_ranking_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for an id missing from the layout, so that getter then returns
        // null; an id on a view of another type throws ClassCastException here, during inflation.
        tvCanOrder = (TextView) findViewById(R.id.tv_can_order);
        name = (TextView) findViewById(R.id.name);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
        tvAllScore = (TextView) findViewById(R.id.tv_all_score);
        rank = (TextView) findViewById(R.id.rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        logo = (CallalinImageView) findViewById(R.id.logo);
        score = (TextView) findViewById(R.id.score);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        goldCoachSign = (ImageView) findViewById(R.id.gold_coach_sign);
        ivActivity = (CallalinImageView) findViewById(R.id.iv_activity);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags_view);
        topActivity = (ListFavourableItemView) findViewById(R.id.top_activity);
        llActivityNum = (LinearLayout) findViewById(R.id.ll_activity_num);
        activityNumTv = (TextView) findViewById(R.id.activity_num_tv);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // Every field is set once, here, and nothing reassigns them later, so a getter always
        // returns the same child.
        llBottomActivity = (LinearLayout) findViewById(R.id.ll_bottom_activity);
    }

    /**
     * Getters return the live child views, so changes made through them show in the row at once.
     */
    public TextView getTvCanOrder() {
        return tvCanOrder;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvAll() {
        return tvAll;
    }

    public TextView getTvSchool() {
        return tvSchool;
    }

    public RelativeLayout getRlRank() {
        return rlRank;
    }

    public TextView getTvAllScore() {
        return tvAllScore;
    }

    public TextView getRank() {
        return rank;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getScore() {
        return score;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public ListFavourableItemView getTopActivity() {
        return topActivity;
    }

    public LinearLayout getLlActivityNum() {
        return llActivityNum;
    }

    public TextView getActivityNumTv() {
        return activityNumTv;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public LinearLayout getLlBottomActivity() {
        return llBottomActivity;
    }

    /**
     * Returns this, so for BaseView the row is its own view with no wrapper.
     */
    @Override
    public View getView() {
        return this;
    }
}
