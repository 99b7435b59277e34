/*
 * Binds the inquiry dialog's child views once after inflation and hands them out through getters,
 * with no logic of its own. Whoever builds the dialog fills the title and content, reads the name,
 * phone and code fields, and wires the dismiss, get-code and submit taps. The phone rows are
 * exposed as containers as well as fields, so the caller can show the signed-in variant or the
 * signed-out one and hide the other.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 咨询驾校/教练的表单：姓名；已登录时一个手机号，未登录时手机号加验证码
 */
public class DialogInquiryView extends LinearLayout implements BaseView {
    private ImageView ivDismiss;
    private TextView tvTitle;
    private TextView tvContent;
    private EditText edtName;
    private RelativeLayout rlHasLoginPhone;
    private EditText edtPhoneHasLogin;
    private RelativeLayout rlUnLoginPhone;
    private EditText edtPhoneUnLogin;
    private RelativeLayout rlCode;
    private EditText edtCode;
    private TextView tvGetCode;
    private TextView tvSubmit;

    /**
     * Every child field stays null when the view is built through this constructor, because only
     * onFinishInflate assigns them; newInstance is the way to get a filled view.
     */
    public DialogInquiryView(Context context) {
        super(context);
    }

    public DialogInquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only while the root element of dialog_inquiry is this class; otherwise it
     * throws ClassCastException.
     */
    public static DialogInquiryView newInstance(Context context) {
        return (DialogInquiryView) InflateUtils.inflate(context, R.layout.dialog_inquiry);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after all children have been added, so each lookup below can find its view; an id
        // absent from the layout leaves that field, and its getter, null.
        super.onFinishInflate();
        ivDismiss = findViewById(R.id.iv_dismiss);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        edtName = findViewById(R.id.edt_name);
        rlHasLoginPhone = findViewById(R.id.rl_has_login_phone);
        edtPhoneHasLogin = findViewById(R.id.edt_phone_has_login);
        rlUnLoginPhone = findViewById(R.id.rl_un_login_phone);
        edtPhoneUnLogin = findViewById(R.id.edt_phone_un_login);
        rlCode = findViewById(R.id.rl_code);
        edtCode = findViewById(R.id.edt_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getIvDismiss() {
        return ivDismiss;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public EditText getEdtName() {
        return edtName;
    }

    public RelativeLayout getRlHasLoginPhone() {
        return rlHasLoginPhone;
    }

    public EditText getEdtPhoneHasLogin() {
        return edtPhoneHasLogin;
    }

    public RelativeLayout getRlUnLoginPhone() {
        return rlUnLoginPhone;
    }

    public EditText getEdtPhoneUnLogin() {
        return edtPhoneUnLogin;
    }

    public RelativeLayout getRlCode() {
        return rlCode;
    }

    public EditText getEdtCode() {
        return edtCode;
    }

    public TextView getTvGetCode() {
        return tvGetCode;
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }
}
