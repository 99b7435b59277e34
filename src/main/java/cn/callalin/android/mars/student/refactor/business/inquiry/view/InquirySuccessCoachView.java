/*
 * Holds the child views of one coach row on the inquiry success list, looked up once after
 * inflation. The caller that binds a coach fills them through the getters and wires the select and
 * look-detail taps; nothing here reads data or reacts to input.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One coach row of the inquiry success page: the coach, the school, the price and a select mark.
 */
public class InquirySuccessCoachView extends LinearLayout implements BaseView {
    /**
     * Bound to iv_avatar, and goldCoachSign is bound to iv_gold_coach: some field names differ
     * from their ids, so match fields to the layout by the id in onFinishInflate.
     */
    private CallalinImageView avatar;
    private TextView tvName;
    private ImageView ivAuthenticate;
    private TextView tvTeachAge;
    private ImageView goldCoachSign;
    private FiveStarView fiveStarView;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvSchoolName;
    private TextView tvSelect;
    private TextView tvLookDetail;

    public InquirySuccessCoachView(Context context) {
        super(context);
    }

    public InquirySuccessCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns without a cast, so it depends on the root of inquiry_success_coach being this class.
     */
    public static InquirySuccessCoachView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.inquiry_success_coach);
    }

    @Override
    protected void onFinishInflate() {
        // The children are in place only from here on, so every getter returns null before
        // inflation completes or when the row is built with a constructor directly.
        super.onFinishInflate();
        avatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvTeachAge = findViewById(R.id.tv_teach_age);
        goldCoachSign = findViewById(R.id.iv_gold_coach);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvPrice = findViewById(R.id.tv_price);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSelect = findViewById(R.id.tv_select);
        tvLookDetail = findViewById(R.id.tv_look_detail);
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    /**
     * The star widget comes from a shared UI module, and the score text beside it is a separate
     * field, so the two are set independently.
     */
    public FiveStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
