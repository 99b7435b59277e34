/*
 * Holds one item of the school detail screen as a LinearLayout inflated from
 * R.layout.mars__school_detail_coach_item. After inflation, onFinishInflate looks up seventeen
 * child views once and stores each in a field. A presenter reads them through the getters and sets
 * their content, since the class itself sets nothing. getView returns the item for the MVP
 * framework.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MarsSchoolDetailCoachItemView extends LinearLayout implements BaseView {

    private RelativeLayout rlRank;
    private ImageView rankIcon;
    private TextView rank;
    private CallalinCircleImageView logo;
    private ImageView authenticate;
    private TextView name;
    private TextView tvTeachAge;
    private ImageView marketingIcon;
    private FiveYellowStarView fiveStarView;
    private TextView score;
    private TextView tvNum;
    private View divider;
    private TextView tvActiveDay;
    private ImageView ivStamp;
    private ImageView ivMyCoach;
    private TextView tvMyCoach;
    private TextView tvCanOrder;

    public MarsSchoolDetailCoachItemView(Context context) {
        super(context);
    }

    public MarsSchoolDetailCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsSchoolDetailCoachItemView inflateFromParent(ViewGroup parent) {
        // The cast needs the layout's root to be this class, or ClassCastException is thrown here.
        // inflateFromParent and inflateFromContext differ only in what they pass to ViewInflater.
        return (MarsSchoolDetailCoachItemView) ViewInflater.inflate(parent, R.layout.mars__school_detail_coach_item);
    }

    public static MarsSchoolDetailCoachItemView inflateFromContext(Context context) {
        return (MarsSchoolDetailCoachItemView) ViewInflater.inflate(context, R.layout.mars__school_detail_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        // This runs once after all children exist; creating the item with a constructor alone
        // never calls it, so every getter would return null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A missing id gives null, which passes the cast, so a layout gap surfaces as a null
        // getter. A view of the wrong type under an id throws ClassCastException instead.
        rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        rank = (TextView) findViewById(R.id.rank);
        // logo must be a CallalinCircleImageView in the layout, not a plain ImageView, or this cast
        // fails.
        logo = (CallalinCircleImageView) findViewById(R.id.logo);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        name = (TextView) findViewById(R.id.name);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        marketingIcon = (ImageView) findViewById(R.id.marketing_icon);
        // The view under five_star_view must be a FiveYellowStarView from the apply package, or
        // this cast fails during inflation.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        score = (TextView) findViewById(R.id.score);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // divider is stored as a plain View and needs no cast.
        divider = findViewById(R.id.divider);
        tvActiveDay = (TextView) findViewById(R.id.tv_active_day);
        ivStamp = (ImageView) findViewById(R.id.iv_stamp);
        ivMyCoach = (ImageView) findViewById(R.id.iv_my_coach);
        tvMyCoach = (TextView) findViewById(R.id.tv_my_coach);
        tvCanOrder = (TextView) findViewById(R.id.tv_can_order);
    }

    public RelativeLayout getRlRank() {
        return rlRank;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getRank() {
        return rank;
    }

    /**
     * The getter keeps the CallalinCircleImageView type, so callers get that subclass without
     * casting.
     */
    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getName() {
        return name;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public ImageView getMarketingIcon() {
        return marketingIcon;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getTvActiveDay() {
        return tvActiveDay;
    }

    public ImageView getIvStamp() {
        return ivStamp;
    }

    public ImageView getIvMyCoach() {
        return ivMyCoach;
    }

    public TextView getTvMyCoach() {
        return tvMyCoach;
    }

    public TextView getTvCanOrder() {
        return tvCanOrder;
    }

    @Override
    public View getView() {
        return this;
    }
}
