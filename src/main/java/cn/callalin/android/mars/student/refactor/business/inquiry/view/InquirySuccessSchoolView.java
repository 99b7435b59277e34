/*
 * Holds the child views of one school row on the inquiry success list, looked up once after
 * inflation, so the caller binding a school can fill the logo, name, rating and price and wire the
 * select and look-detail taps. It mirrors the coach row without the avatar, teaching age, gold
 * mark and school name, and nothing here reads data.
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
 * One school row of the inquiry success page: the school, its score, the price and a select mark.
 */
public class InquirySuccessSchoolView extends LinearLayout implements BaseView {
    /**
     * Bound to iv_logo; the field name drops the iv prefix that the id carries.
     */
    private CallalinImageView logo;
    private TextView tvName;
    private ImageView ivAuthenticate;
    private FiveStarView fiveStarView;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvSelect;
    private TextView tvLookDetail;

    public InquirySuccessSchoolView(Context context) {
        super(context);
    }

    public InquirySuccessSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the inflated inquiry_success_school without a cast, so the layout's root must be
     * this class or the assignment fails at runtime.
     */
    public static InquirySuccessSchoolView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.inquiry_success_school);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups run after the children are inflated; before that, or when the row is
        // constructed directly, every getter returns null.
        super.onFinishInflate();
        logo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvPrice = findViewById(R.id.tv_price);
        tvSelect = findViewById(R.id.tv_select);
        tvLookDetail = findViewById(R.id.tv_look_detail);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public FiveStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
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
