/*
 * Backs the form in the coupon-claim dialog. The form has name, phone and code fields, a get-code
 * control with its line, a code reminder, a service-terms label, a get button and a cancel icon.
 * The static helpers inflate it from its layout resource, and onFinishInflate caches all ten
 * children. A presenter reads the fields and attaches actions through the getters. No validation
 * or input state lives here; the class only holds references.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 领取优惠信息录入弹窗
 */

public class DialogCouponInformationView extends RelativeLayout implements BaseView {

    private TextView codeRemindText;

    private TextView getCodeText;

    private TextView serviceAssignmentText;

    private TextView getButton;

    private ImageView cancelIcon;

    /**
     * Edit fields are returned as they are, so callers read the typed text straight from them.
     */
    private EditText nameEdit;

    private EditText phoneEdit;

    private EditText codeEdit;

    /**
     * Get-code container and its line are exposed separately, so a caller can toggle each one.
     */
    private RelativeLayout getCodeLayout;

    private View getCodeLine;

    public DialogCouponInformationView(Context context) {
        super(context);
    }

    public DialogCouponInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogCouponInformationView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.dialog_coupon_information);
    }

    public static DialogCouponInformationView create(Context context) {
        return ViewUtils.create(context, R.layout.dialog_coupon_information);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Every lookup here happens once; all ten ids must exist in dialog_coupon_information or the
     * matching getter returns null.
     */
    private void initView() {
        codeRemindText = findViewById(R.id.tv_code_remind);
        getCodeText = findViewById(R.id.tv_get_code);
        serviceAssignmentText = findViewById(R.id.tv_service_assignment);
        getButton = findViewById(R.id.tv_get);
        cancelIcon = findViewById(R.id.iv_cancel);
        nameEdit = findViewById(R.id.edt_name);
        phoneEdit = findViewById(R.id.edt_phone);
        codeEdit = findViewById(R.id.edt_code);
        getCodeLayout = findViewById(R.id.rl_get_code);
        getCodeLine = findViewById(R.id.line_get_code);
    }

    public TextView getTvCodeRemind() {
        return codeRemindText;
    }

    public TextView getTvGetCode() {
        return getCodeText;
    }

    public TextView getTvServiceAssignment() {
        return serviceAssignmentText;
    }

    public TextView getTvGet() {
        return getButton;
    }

    public ImageView getIvCancel() {
        return cancelIcon;
    }

    public EditText getEdtName() {
        return nameEdit;
    }

    public EditText getEdtPhone() {
        return phoneEdit;
    }

    public EditText getEdtCode() {
        return codeEdit;
    }

    public RelativeLayout getRlGetCode() {
        return getCodeLayout;
    }

    public View getLineGetCode() {
        return getCodeLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
