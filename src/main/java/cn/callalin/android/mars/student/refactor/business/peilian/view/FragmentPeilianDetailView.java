/*
 * Exposes the child widgets of a detail screen: contact phone, avatar with badge, school row,
 * coach name and star rating, teaching stats, price, car type, time, description, score and a
 * comment block. Inflation goes through the static helpers. After that, onFinishInflate resolves
 * every child by id into a field, and the getters hand those references to a presenter. Nothing
 * here sets text or listeners, so all content and behaviour come from the caller. The getters
 * return null until inflation has finished.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentPeilianDetailView extends RelativeLayout implements BaseView {

    /**
     * The child references below are written only in initView. A missing id in the layout leaves
     * its field null rather than throwing an error.
     */
    private RelativeLayout layout;
    private TextView tvPhone;
    private FrameLayout flAvatar;
    private CallalinCircleImageView avatar;
    private ImageView ivAuthenticate;
    private TextView tvSchoolName;
    private ImageView ivArrow;
    private TextView tvCoachName;
    private FiveYellowStarView fiveStarView;
    private TextView tvTeachAge;
    private TextView tvRank;
    private TextView tvStudentNum;
    private TextView tvType;
    private TextView tvPrice;
    private TextView tvCarType;
    private TextView hasCar;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tvScore;
    private LinearLayout llSchoolName;
    private LinearLayout llComment;
    private LinearLayout llCommentContent;

    public FragmentPeilianDetailView(Context context) {
        super(context);
    }

    public FragmentPeilianDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the fragment_peilian_detail layout to have this class as its root. Otherwise
     * ClassCastException is thrown at this point.
     */
    public static FragmentPeilianDetailView inflateInGroup(ViewGroup vg) {
        return (FragmentPeilianDetailView) ViewUtils.inflate(vg, R.layout.fragment_peilian_detail);
    }

    /**
     * Works like inflateInGroup but takes only a Context, so there is no parent group to inflate
     * into.
     */
    public static FragmentPeilianDetailView inflateWithContext(Context context) {
        return (FragmentPeilianDetailView) ViewUtils.inflate(context, R.layout.fragment_peilian_detail);
    }
    
    
    /**
     * Resolving children here, not in the constructors, is what makes the fields valid. The
     * constructors run before any children have been inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup searches this view and its descendants by integer id. A view whose type does not
     * match the cast throws ClassCastException when inflation finishes.
     */
    private void initView() {
        layout = (RelativeLayout) findViewById(R.id.layout);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        // The field is named avatar but is found under iv_avatar and returned by getIvAvatar, so a
        // search by field name will miss that getter.
        avatar = (CallalinCircleImageView) findViewById(R.id.iv_avatar);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        // This id is taken from a different resource class than most of the others. The lookup
        // only compares the integer id, so it matches whichever view in this tree has that value.
        ivArrow = (ImageView) findViewById(cn.callalin.android.saturn.R.id.iv_arrow);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        // The field hasCar is filled from tv_has_car and returned by getTvHasCar.
        hasCar = (TextView) findViewById(R.id.tv_has_car);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvScore = (TextView) findViewById(R.id.tv_score);
        llSchoolName = (LinearLayout) findViewById(R.id.ll_school_name);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public CallalinCircleImageView getIvAvatar() {
        return avatar;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvCarType() {
        return tvCarType;
    }

    public TextView getTvHasCar() {
        return hasCar;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public LinearLayout getLlSchoolName() {
        return llSchoolName;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public LinearLayout getLlCommentContent() {
        return llCommentContent;
    }

    /**
     * Returns this widget itself, so the presenter's view and the inflated root are the same
     * object.
     */
    @Override
    public View getView() {
        return this;
    }
}
