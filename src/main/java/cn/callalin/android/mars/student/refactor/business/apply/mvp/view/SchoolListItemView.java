/*
 * A school row inflated from school_list_item that binds twenty-one children by id once inflation
 * finishes and hands each out through a getter. The class holds no data or behaviour. A presenter
 * fills the text, loads the logo and activity images, sets the star rating, fills the tags, and
 * shows or hides the activity block, top activity, count row, arrow and bottom list. A row given
 * to another school keeps whatever an earlier bind set unless each part is set again. There are
 * two factories; inflate only calls newInstance.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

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
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校列表的一行：logo, name, score and stars, pass rate, distance and area, price and course,
 * labels, marketing activities (first one on top, the rest folded below) and the selection toggle.
 */
public class SchoolListItemView extends LinearLayout implements BaseView {
    private FestivalImageView ivFestival;
    private CallalinImageView avatar;
    private TextView name;
    private TextView score;
    private FiveYellowStarView scoreStar;
    private ImageView authenticate;
    private TextView distance;
    private TextView location;
    private TextView price;
    private TextView tvCourse;
    private TextView tvThroughputRate;
    private MultiLineTagsView tagsView;
    private TextView tvSelect;
    private CallalinImageView ivActivity;
    private TextView tvSchoolDesc;
    private RelativeLayout activityRl;
    private ListFavourableItemView topActivity;
    private LinearLayout llActivityNum;
    private TextView activityNumTv;
    private ImageView ivArrow;
    private LinearLayout llBottomActivity;

    public SchoolListItemView(Context context) {
        super(context);
    }

    public SchoolListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolListItemView newInstance(ViewGroup parent) {
        // This factory uses ViewUtils.inflateFromParent, unlike the ViewUtils.inflate used by most
        // views here, and casts the result. The root of school_list_item must therefore be
        // SchoolListItemView, or a ClassCastException follows.
        return (SchoolListItemView) ViewUtils.inflateFromParent(parent, R.layout.school_list_item);
    }

    public static SchoolListItemView inflate(ViewGroup parent) {
        // inflate is an alias of newInstance, matching the inflate(parent) name used by the other
        // row views; both return the same kind of instance.
        return newInstance(parent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The explicit casts repeat what the generic findViewById infers in the other views. A
        // layout whose class does not match fails here during inflation, not later in a presenter.
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        // scoreStar uses FiveYellowStarView's clamping and rounding, so a score of 4.5 fills five
        // circles and 6 is drawn as 5.
        scoreStar = (FiveYellowStarView) findViewById(R.id.score_star);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        distance = (TextView) findViewById(R.id.distance);
        location = (TextView) findViewById(R.id.location);
        price = (TextView) findViewById(R.id.price);
        tvCourse = (TextView) findViewById(R.id.tv_course);
        tvThroughputRate = (TextView) findViewById(R.id.tv_throughput_rate);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags_view);
        // The selection toggle keeps no flag in this class, so whether the school is selected
        // lives with the caller, who sets this text to match.
        tvSelect = (TextView) findViewById(R.id.tv_select);
        ivActivity = (CallalinImageView) findViewById(R.id.iv_activity);
        tvSchoolDesc = (TextView) findViewById(R.id.tv_school_desc);
        activityRl = (RelativeLayout) findViewById(R.id.activity_rl);
        // top_activity must be a ListFavourableItemView. Its own onFinishInflate has already bound
        // its icon and texts by this point, because children finish inflating before their parent.
        topActivity = (ListFavourableItemView) findViewById(R.id.top_activity);
        llActivityNum = (LinearLayout) findViewById(R.id.ll_activity_num);
        activityNumTv = (TextView) findViewById(R.id.activity_num_tv);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // This container is filled only by the caller, for example with
        // ListFavourableItemView.create(llBottomActivity) followed by addView. Old children must
        // be removed before another school's activities are added, or the two sets pile up.
        llBottomActivity = (LinearLayout) findViewById(R.id.ll_bottom_activity);
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getScore() {
        return score;
    }

    public FiveYellowStarView getScoreStar() {
        return scoreStar;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getDistance() {
        return distance;
    }

    public TextView getLocation() {
        return location;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getTvCourse() {
        return tvCourse;
    }

    public TextView getTvThroughputRate() {
        return tvThroughputRate;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    public TextView getTvSchoolDesc() {
        return tvSchoolDesc;
    }

    public RelativeLayout getActivityRl() {
        return activityRl;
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

    /**
     * The container is returned as is; its children and visibility stay the caller's to manage.
     */
    public LinearLayout getLlBottomActivity() {
        return llBottomActivity;
    }

    @Override
    public View getView() {
        return this;
    }
}
