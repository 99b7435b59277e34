/*
 * Inflates the SMS verification layout and keeps references to its username text, code input,
 * resend text and OK button for owners such as SmsVerifyDialog, looking the children up once when
 * inflation finishes.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;

import com.quarador.jiakao.android.R;

public class SmsVerifyView extends RelativeLayout {

    private TextView usernameInput;
    private EditText codeInput;
    private TextView resendInput;
    private Button okBtn;

    public SmsVerifyView(Context context) {
        super(context);
    }

    public SmsVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SmsVerifyView inflateInto(ViewGroup parent) {
        // The cast holds only while the root element of sms_verify_dialog is this class, otherwise
        // it throws ClassCastException; inflateFromContext uses the same layout without a parent.
        return (SmsVerifyView) ViewUtils.inflate(parent, R.layout.sms_verify_dialog);
    }

    public static SmsVerifyView inflateFromContext(Context context) {
        return (SmsVerifyView) ViewUtils.inflate(context, R.layout.sms_verify_dialog);
    }

    @Override
    protected void onFinishInflate() {
        // Binding happens here because the children exist only after inflation; a view built by a
        // constructor alone never inflates the layout, and its getters return null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Three ids resolve through the pay module's resource class and the resend id through the
        // app's own, so the layout must carry each id under the class used here.
        usernameInput = (TextView) findViewById(cn.callalin.android.pay.R.id.username_input);
        codeInput = (EditText) findViewById(cn.callalin.android.pay.R.id.code_input);
        resendInput = (TextView) findViewById(R.id.tv_resend_input);
        okBtn = (Button) findViewById(cn.callalin.android.pay.R.id.btn_ok);
    }

    public TextView getResendInput() {
        return resendInput;
    }

    public TextView getUsernameInput() {
        return usernameInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public Button getOkBtn() {
        return okBtn;
    }
}
