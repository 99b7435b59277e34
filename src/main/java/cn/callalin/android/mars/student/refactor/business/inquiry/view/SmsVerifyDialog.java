/*
 * Wraps an SmsVerifyView in a dialog so callers can show the verification form and reach its
 * fields, such as the code input and OK button, through pass-through getters.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.pay.R;

public class SmsVerifyDialog extends Dialog {
    private SmsVerifyView smsVerifyView;

    public SmsVerifyDialog(@NonNull Context context) {
        super(context, R.style.core__base_dialog);
        // The view is inflated and bound before setContentView, so every getter returns a bound
        // child as soon as the constructor finishes; the view fills the dialog window in both
        // directions.
        smsVerifyView = SmsVerifyView.inflateFromContext(getContext());
        setContentView(smsVerifyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getResendInput() {
        return smsVerifyView.getResendInput();
    }

    public TextView getUsernameInput() {
        return smsVerifyView.getUsernameInput();
    }

    public EditText getCodeInput() {
        return smsVerifyView.getCodeInput();
    }

    public Button getOkBtn() {
        return smsVerifyView.getOkBtn();
    }
}
