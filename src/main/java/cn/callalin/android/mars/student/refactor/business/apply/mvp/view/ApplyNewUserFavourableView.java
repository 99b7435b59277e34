/*
 * Holds the widgets of one new-user offer card: a background image, offer text, detail text, a
 * name label, a get button, a countdown, a reminder line and a has-got marker. The static helpers
 * build it from its layout resource, and it caches each child once inflation finishes. Getters
 * expose the children so a presenter can fill and toggle them. The view keeps no state beyond
 * these references.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 新用户优惠
 */

public class ApplyNewUserFavourableView extends ConstraintLayout implements BaseView {

    private ImageView bgImage;

    private TextView privilegeText;

    private TextView privilegeInfoText;

    private TextView getButton;

    /**
     * Countdown widget from the app's common widgets; this class only stores the reference and
     * never starts or configures it.
     */
    private MarsCountDownView countDownView;

    private TextView remindText;

    private TextView tvName;
    private ImageView hasGotImage;

    public ApplyNewUserFavourableView(Context context) {
        super(context);
    }

    public ApplyNewUserFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNewUserFavourableView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_new_user_favourable);
    }

    public static ApplyNewUserFavourableView create(Context context) {
        return ViewUtils.create(context, R.layout.apply_new_user_favourable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout's children are attached; a card made with the plain constructors
        // and no inflated layout skips the lookup, and every getter then returns null.
        initView();
    }

    private void initView() {
        bgImage = findViewById(R.id.iv_bg);
        privilegeText = findViewById(R.id.tv_privilege);
        privilegeInfoText = findViewById(R.id.tv_privilegeInfo);
        // The name label's id comes from the pay module's R class, unlike the other ids here.
        tvName = findViewById(cn.callalin.android.pay.R.id.tv_name);
        getButton = findViewById(R.id.tv_get);
        countDownView = findViewById(R.id.count_down_view);
        remindText = findViewById(R.id.tv_remind);
        hasGotImage = findViewById(R.id.iv_has_got);
    }

    public ImageView getIvBg() {
        return bgImage;
    }

    public TextView getTvPrivilege() {
        return privilegeText;
    }

    public TextView getTvPrivilegeInfo() {
        return privilegeInfoText;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvGet() {
        return getButton;
    }

    public MarsCountDownView getCountDownView() {
        return countDownView;
    }

    public TextView getTvRemind() {
        return remindText;
    }

    public ImageView getIvHasGot() {
        return hasGotImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
