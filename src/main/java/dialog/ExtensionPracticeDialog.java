/*
 * Alert dialog offered after a sequence practice: the positive button launches extension practice
 * and the negative one restarts sequence practice. Both use the car style and subject that are
 * current at the moment of the click. Building the dialog clears the first-show flag for the
 * current subject.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.utils.EventTracker;

import style.CarStyleManager;
import style.KemuStyleManager;

/** Offered once per subject when its sequence practice is done: 考前冲刺, or the sequence practice again. */
public class ExtensionPracticeDialog extends DialogFragment {
    private static final String TAG = "ExtensionPracticeDialog";

    public static void show(FragmentManager manager) {
        new ExtensionPracticeDialog().show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key joins first_show_extension_practice with the subject's style, so each subject
        // has its own flag; false is written on every build, including when the framework
        // recreates the dialog.
        EventTracker.putBoolean("first_show_extension_practice" + KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(), false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("顺序练习已做完")
                .setMessage("试试考前冲刺的精编试题？")
                .setPositiveButton("考前冲刺", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Styles are read at click time, not when the dialog was created.
                        PracticeLauncher.launchExtension(getActivity(), CarStyleManager.getInstance().getCarStyle(),
                                KemuStyleManager.getInstance().getKemuStyle());
                    }
                })
                .setNegativeButton("继续顺序练习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PracticeLauncher.startSequencePractice(getActivity(), null, CarStyleManager.getInstance().getCarStyle(),
                                KemuStyleManager.getInstance().getKemuStyle(), false);
                    }
                })
                .create();
    }
}
