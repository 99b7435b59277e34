/*
 * Builds one coach row as a RelativeLayout, showing an avatar, name, bookability label, gold-coach
 * badge, star rating, score, school name, selection image and authentication image. Instances come
 * from the switch_coach_item layout through the static inflate or create helpers. The child views
 * are looked up once, when inflation completes, and kept in fields. Callers then fill the row
 * through the getters, and getView hands the row itself back to the MVP layer.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SwitchCoachItemView extends RelativeLayout implements BaseView {
    private ImageView ivSelect;
     private ImageView ivAuthenticate;
    private FiveYellowStarView fiveStarView;
    private LinearLayout llScore;
    private TextView tvCanBook;
    private ImageView ivGoldCoach;
    private TextView tvName;
    private LinearLayout llName;
    private TextView tvScore;
    private TextView tvSchoolName;
    private CallalinCircleImageView avatar;

    public SwitchCoachItemView(Context context) {
        super(context);
    }

    public SwitchCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of the inflated layout is cast to this class, so the root element of
     * switch_coach_item must be SwitchCoachItemView or the cast throws ClassCastException; this
     * variant takes a parent ViewGroup, while create below needs only a Context.
     */
    public static SwitchCoachItemView inflate(ViewGroup parent) {
        return (SwitchCoachItemView) LayoutUtils.inflate(parent, R.layout.switch_coach_item);
    }

    public static SwitchCoachItemView create(Context context) {
        return (SwitchCoachItemView) LayoutUtils.create(context, R.layout.switch_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here and not in a constructor because the children exist only once the
        // XML has been inflated; until this point every getter returns null.
        initView();
    }

    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCanBook = (TextView) findViewById(R.id.tv_can_book);
        ivGoldCoach = (ImageView) findViewById(R.id.iv_gold_coach);
        llScore = (LinearLayout) findViewById(R.id.ll_score);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        // ivSelect is bound to the id tv_select, so that id must belong to an ImageView in the
        // layout or this cast fails.
        ivSelect = (ImageView) findViewById(R.id.tv_select);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCanBook() {
        return tvCanBook;
    }

    public ImageView getIvGoldCoach() {
        return ivGoldCoach;
    }

    public LinearLayout getLlScore() {
        return llScore;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    /**
     * Returns the selection image bound in initView.
     */
    public ImageView getTvSelect() {
        return ivSelect;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    /**
     * Returns the row itself, so the presenter side works directly on this view and its child
     * getters.
     */
    @Override
    public View getView() {
        return this;
    }
}
