/*
 * Shows the sign-up pop dialog. onCreate marks the sign-up pop key in EventTracker as shown.
 * onCreateDialog then builds a dialog around DialogSignUpPopView whose two buttons either just
 * dismiss, or open a fixed web page and then dismiss.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.activity.ActivityHelper;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.student.refactor.business.apply.view.DialogSignUpPopView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

public class SignUpPopDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked at creation, before the dialog is built, so it counts as shown even if it is
        // dismissed right away.
        EventTracker.markShown(ApplyHomeFragment.SIGN_UP_POP_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.jiakao__dialog);
        final DialogSignUpPopView popView = DialogSignUpPopView.create(getContext());
        // Width is 320dp converted to pixels, and the height wraps the content.
        dialog.setContentView(popView, new ViewGroup.LayoutParams(
                DisplayUtils.dip2px(320.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        popView.getTvHasSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popView.getTvStartTest().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page first, then dismisses the dialog.
                ActivityHelper.openUrl("https://share.example/activity/demo-game-key?shareProduct" +
                        "=demo&shareKey=demo-game-key&placeKey=demo-game-ke");
                dismiss();
            }
        });
        return dialog;
    }
}
