/* Stand-in for the maker SDK's SMS sign-in form (cn.callalin.android.account.ui): phone and code
 * fields, a send-code button, a sign-in button and a voice-code link. */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginSmsCommonView extends LinearLayout implements LoginSmsBaseView {
    private final TextView titleText;
    private final EditText usernameInput;
    private final EditText codeInput;
    private final Button resendInput;
    private final Button okBtn;
    private final TextView btnSendSmsCode;

    public LoginSmsCommonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        titleText = new TextView(context);
        titleText.setText("手机号登录");
        titleText.setTextSize(22);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        usernameInput = new EditText(context);
        usernameInput.setHint("请输入手机号码");
        usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(usernameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(HORIZONTAL);
        codeInput = new EditText(context);
        codeInput.setHint("请输入验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeRow.addView(codeInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        resendInput = new Button(context);
        resendInput.setText("发送验证码");
        codeRow.addView(resendInput, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        okBtn = new Button(context);
        okBtn.setText("登录");
        okBtn.setEnabled(false);
        addView(okBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnSendSmsCode = new TextView(context);
        btnSendSmsCode.setGravity(Gravity.CENTER_HORIZONTAL);
        btnSendSmsCode.setVisibility(GONE);
        addView(btnSendSmsCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The voice-code link, shown by the presenter when it offers one. */
    public TextView getBtnSendSmsCode() {
        return btnSendSmsCode;
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Button getResendInput() {
        return resendInput;
    }

    @Override
    public EditText getUsernameInput() {
        return usernameInput;
    }

    @Override
    public EditText getCodeInput() {
        return codeInput;
    }

    @Override
    public Button getOkBtn() {
        return okBtn;
    }
}
