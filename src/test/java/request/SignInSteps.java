/*
 * Screen helpers shared by the sign-in tests. form pulls the LoginSmsCommonView out of a
 * LoginSmsActivity, and requestCode types the phone and asks for a code. answerCaptcha fills the
 * picture captcha dialog, and enterCode submits a code. Both sign-in tests call requestCode before
 * enterCode on the same form.
 */
package request;

import testsupport.Wait;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

import cn.callalin.android.account.ui.LoginSmsCommonView;

/** What a person does on the SMS sign-in screen. */
public final class SignInSteps {
    private SignInSteps() {
    }

    public static LoginSmsCommonView form(Activity screen) {
        // Assumes the form is the first child of the activity's content frame; any other layout
        // makes this cast fail.
        return (LoginSmsCommonView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Types the phone, asks for a code, answers the picture captcha and waits for the countdown. */
    public static void requestCode(LoginSmsCommonView form, String phone) throws Exception {
        form.getUsernameInput().setText(phone);
        form.getResendInput().performClick();
        answerCaptcha();
        // The resend button turning disabled marks the code as sent and the countdown as started.
        Wait.until(() -> !form.getResendInput().isEnabled());
    }

    /** Waits for the picture captcha dialog, types an answer and confirms it. */
    public static void answerCaptcha() throws Exception {
        // ProgressDialog is itself an AlertDialog subclass, so it is excluded to keep a loading
        // dialog from being taken for the captcha.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        // Types into the first EditText found anywhere in the dialog; the later wait for the
        // countdown shows the answer was accepted.
        findEdit((ViewGroup) captcha.getWindow().getDecorView()).setText("ab12");
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    public static void enterCode(LoginSmsCommonView form, String code) {
        form.getCodeInput().setText(code);
        form.getOkBtn().performClick();
    }

    private static EditText findEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEdit((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when the group holds no EditText at any depth; answerCaptcha would then
        // fail on setText.
        return null;
    }
}
