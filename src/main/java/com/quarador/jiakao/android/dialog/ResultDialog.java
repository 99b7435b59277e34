/*
 * Builds the congratulation dialog each time it is created. The positive button records a tracking
 * event through EventTracker. The negative button has no listener and only closes the dialog.
 */
package com.quarador.jiakao.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.quarador.jiakao.android.utils.EventTracker;

/** After a passed exam, at most once a month: asks for a good review. */
public class ResultDialog extends SafeDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("考试合格，恭喜！")
                .setMessage("觉得好用的话，给我们一个好评吧")
                .setPositiveButton("去好评", (dialog, which) -> EventTracker.onEvent("考试结果页-求好评-去好评"))
                .setNegativeButton("以后再说", null)
                .create();
    }
}
