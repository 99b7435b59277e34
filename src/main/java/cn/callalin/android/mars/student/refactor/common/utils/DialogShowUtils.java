/*
 * Shows a DialogFragment only when the caller's dismissed flag is false, using the dialog's fully
 * qualified class name as its fragment tag, e.g. a dialog of class a.b.C gets the tag a.b.C.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogShowUtils {

    public static String getClassName(Class cls) {
        return cls.getName();
    }

    public static void showDialogSafely(boolean dismissed, DialogFragment dialogFragment,
                                        FragmentManager fragmentManager) {
        if (!dismissed) {
            dialogFragment.show(fragmentManager, getClassName(dialogFragment.getClass()));
        }
    }
}
