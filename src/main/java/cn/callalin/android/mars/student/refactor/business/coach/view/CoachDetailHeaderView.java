/*
 * Header of the coach detail screen. It binds fifteen child views once XML inflation finishes and
 * exposes each one through a getter, with no data or logic of its own. Callers fill in the avatar,
 * name, counts, stars, score, badges, images and two tag lists through those getters. Both static
 * inflate methods cast the inflated result, so the root element of coach_detail_header must be
 * this class.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 教练详情里的头部视图
 */
public class CoachDetailHeaderView extends ConstraintLayout implements BaseView {

    /**
     * Every field stays null until initView runs from onFinishInflate. Getters called on an
     * instance made with the one-argument constructor, or before inflation completes, return null.
     */
    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvBookNum;
    private ImageView goldCoachSign;
    private ImageView ivJiaxiaoStar;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvStudentNum;
    private ImageView ivPhone;
    private ImageView ivAuthenticate;
    private LinearLayout llScore;
    private CallalinImageView ivActivity;
    private FestivalImageView ivFestival;
    private MultiLineTagsView tagsAuthenticate;
    private MultiLineTagsView tags;

    /**
     * No layout is inflated here, so no children exist and initView is never reached.
     */
    public CoachDetailHeaderView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, after which onFinishInflate binds the children.
     */
    public CoachDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailHeaderView inflateFromParent(ViewGroup parent) {
        return (CoachDetailHeaderView) ViewInflater.fromParent(parent, R.layout.coach_detail_header);
    }

    public static CoachDetailHeaderView inflateFromContext(Context context) {
        return (CoachDetailHeaderView) ViewInflater.fromContext(context, R.layout.coach_detail_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Avatar and name ids come from another package's R class, while the rest come from this
     * module's R, so the layout must declare ids from both. An id missing from the layout leaves
     * its field null without any error here. The failure only appears when a caller dereferences
     * the getter's result.
     */
    private void initView() {
        avatar = (CallalinCircleImageView)findViewById(cn.callalin.android.pay.R.id.avatar);
        tvName = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvBookNum = (TextView)findViewById(R.id.tv_book_num);
        goldCoachSign = (ImageView)findViewById(R.id.gold_coach_sign);
        ivJiaxiaoStar = (ImageView)findViewById(R.id.iv_jiaxiao_star);
        fiveStarView = (FiveYellowStarView)findViewById(R.id.five_star_view);
        tvScore = (TextView)findViewById(R.id.tv_score);
        tvStudentNum = (TextView)findViewById(R.id.tv_student_num);
        ivPhone = (ImageView)findViewById(R.id.iv_phone);
        ivAuthenticate = (ImageView)findViewById(R.id.iv_authenticate);
        llScore = (LinearLayout)findViewById(R.id.ll_score);
        ivActivity = (CallalinImageView)findViewById(R.id.iv_activity);
        ivFestival = (FestivalImageView)findViewById(R.id.iv_festival);
        // The two tag views are separate lookups, so callers fill tagsAuthenticate and tags
        // independently of each other.
        tagsAuthenticate = (MultiLineTagsView)findViewById(R.id.tags_authenticate);
        tags = (MultiLineTagsView)findViewById(R.id.tags);
    }

    /**
     * Getters return the bound child instances themselves. Any change a caller makes to them
     * appears directly in this header.
     */
    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvBookNum() {
        return tvBookNum;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public ImageView getIvJiaxiaoStar() {
        return ivJiaxiaoStar;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public LinearLayout getLlScore() {
        return llScore;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public MultiLineTagsView getTagsAuthenticate() {
        return tagsAuthenticate;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    @Override
    public View getView() {
        return this;
    }
}
