/*
 * Two-button dialog that offers inquiry recommendations. newInstance stores whether the target is
 * a school. onCreateDialog uses that to pick the school or coach message and confirm text, then
 * builds the dialog through CommonDialog. Cancel only closes the dialog; confirm closes it and
 * lets InquiryEntranceHelper check the status and open the inquiry entry from the hosting
 * activity.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import app.booking.InquiryEntranceHelper;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.dialog.CommonDialog;

/**
 * Shown instead of the contact form when the school or coach takes no direct inquiry: offers to
 * have schools (or coaches) recommended through the price-inquiry pages instead.
 */
public class InquiryTypeDialogFragment extends DialogFragment {
    private static final String KEY_IS_SCHOOL = "is_school";

    public static InquiryTypeDialogFragment newInstance(boolean isSchool) {
        InquiryTypeDialogFragment fragment = new InquiryTypeDialogFragment();
        Bundle args = new Bundle();
        // Kept in the fragment's arguments Bundle, so the choice survives the dialog being
        // recreated.
        args.putBoolean(KEY_IS_SCHOOL, isSchool);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key both count as a school, so only an explicit false
        // gives the coach texts.
        boolean isSchool = getArguments() == null || getArguments().getBoolean(KEY_IS_SCHOOL, true);
        return new CommonDialog(getContext(), R.style.core__base_dialog).createDialog(getContext(), new CommonDialog.Builder()
                .setTitle(getString(R.string.inquiry_type_title))
                .setMessage(getString(isSchool ? R.string.inquiry_type_message_school : R.string.inquiry_type_message_coach))
                .setCancelText(getString(R.string.inquiry_type_cancel))
                .setSureText(getString(isSchool ? R.string.inquiry_type_sure_school : R.string.inquiry_type_sure_coach))
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                .setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        new InquiryEntranceHelper().checkStatusAndOpen(getActivity());
                    }
                }));
    }
}
