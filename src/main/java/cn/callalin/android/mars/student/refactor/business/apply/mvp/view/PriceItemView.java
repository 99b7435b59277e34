/*
 * Binds one price entry, made up of a school block, a coach row, two divider lines and a
 * favourable text. The school block has a logo, an authentication badge, the name, address, score,
 * price and distance. The coach row has an avatar, a phone icon, a name and a time.
 * onFinishInflate looks each child up by id once, and the getters hand those references out so
 * other code can set content and visibility. Nothing beyond the child references is stored here.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PriceItemView extends ConstraintLayout implements BaseView {

    private CallalinImageView schoolLogo;
    private ImageView ivAuthenticate;
    private TextView tvSchoolName;
    private TextView tvSchoolAddress;
    private TextView tvScore;
    private TextView tvPrice;

    private TextView tvDistance;

    private RelativeLayout rlCoach;
    private CallalinCircleImageView coachAvatar;
    private ImageView ivPhone;
    private TextView tvCoachName;
    private TextView tvTime;
    private View lineDistance;
    private View line;
    private TextView tvFavourable;

    public PriceItemView(Context context) {
        super(context);
    }

    public PriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the layout root, so price_item's root element must be this class
     * or the cast throws ClassCastException.
     */
    public static PriceItemView inflate(ViewGroup parent) {
        return (PriceItemView) InflateUtils.inflateInParent(parent, R.layout.price_item);
    }

    public static PriceItemView inflate(Context context) {
        return (PriceItemView) InflateUtils.inflateWithContext(context, R.layout.price_item);
    }

    /**
     * The lookups run only when the view is inflated from XML; an instance created with a
     * constructor keeps every field null, and every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each findViewById returns null when the layout lacks that id. A view of another class under
     * an expected id makes the typed assignment throw ClassCastException.
     */
    private void initView() {
        schoolLogo = findViewById(R.id.school_logo);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSchoolAddress = findViewById(R.id.tv_school_address);
        tvScore = findViewById(R.id.tv_score);
        tvPrice = findViewById(R.id.tv_price);

        tvDistance = findViewById(R.id.tv_distance);

        rlCoach = findViewById(R.id.rl_coach);
        coachAvatar = findViewById(R.id.coach_avatar);
        ivPhone = findViewById(R.id.iv_phone);
        tvCoachName = findViewById(R.id.tv_coach_name);
        tvTime = findViewById(R.id.tv_time);

        // lineDistance and line are kept as plain View fields, so any view class the layout uses
        // for those ids is accepted without a cast failure.
        lineDistance = findViewById(R.id.line_distance);
        // This id comes from cn.callalin.android.pay.R rather than the app's own R. The layout must
        // assign that same id, or line stays null and getLine returns null.
        line = findViewById(cn.callalin.android.pay.R.id.line);

        tvFavourable = findViewById(R.id.tv_favourable);
    }

    public CallalinImageView getSchoolLogo() {
        return schoolLogo;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvSchoolAddress() {
        return tvSchoolAddress;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public RelativeLayout getRlCoach() {
        return rlCoach;
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatar;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public View getLineDistance() {
        return lineDistance;
    }

    public View getLine() {
        return line;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    @Override
    public View getView() {
        return this;
    }
}
