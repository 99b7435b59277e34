/*
 * A coach row, a RelativeLayout inflated from apply_list_info_coach, that binds twelve children by
 * id after inflation and gives them to whoever fills the row. Data go in through the getters: text
 * for name, field, teaching years, score, price, distance and student count, visibility for the
 * three badges, and a rating for starView. That rating is clamped to 0–5 by
 * FiveYellowStarView.setRating. The row keeps no data of its own, so a row given to another coach
 * shows leftover content unless every part is set again.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * A coach row of the 报名 lists: avatar, name with its badges (signed, certified, gold coach), school,
 * teaching years, score and stars, price, distance and student count.
 */
public class ApplyListInfoCoachView extends RelativeLayout implements BaseView {
    private CallalinCircleImageView avatar;
    private TextView name;
    private TextView qianyue;
    private ImageView ivAuthenticate;
    private ImageView goldCoach;
    private TextView trainField;
    private TextView teachAge;
    /**
     * The layout must declare five_star_view as FiveYellowStarView, or the assignment in
     * onFinishInflate fails with a ClassCastException during inflation.
     */
    private FiveYellowStarView starView;
    private TextView score;
    private TextView price;
    private TextView distance;
    private TextView studentNum;

    public ApplyListInfoCoachView(Context context) {
        super(context);
    }

    public ApplyListInfoCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The factory inflates under the parent, and the twelve lookups have already run by the time
     * it returns.
     */
    public static ApplyListInfoCoachView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_list_info_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run once per inflation, and the getters return the same instances for the
        // life of the row.
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        qianyue = findViewById(R.id.tv_qianyue);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        goldCoach = findViewById(R.id.iv_gold_coach);
        trainField = findViewById(R.id.tv_train_field);
        teachAge = findViewById(R.id.tv_teach_age);
        starView = findViewById(R.id.five_star_view);
        score = findViewById(R.id.score);
        price = findViewById(R.id.price);
        distance = findViewById(R.id.distance);
        studentNum = findViewById(R.id.tv_student_num);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getQianyue() {
        return qianyue;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public ImageView getGoldCoach() {
        return goldCoach;
    }

    public TextView getTrainField() {
        return trainField;
    }

    public TextView getTeachAge() {
        return teachAge;
    }

    public FiveYellowStarView getStarView() {
        return starView;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getDistance() {
        return distance;
    }

    public TextView getStudentNum() {
        return studentNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
