/*
 * Builds the city-changed notice. show adds up each pair of error counts into one total, puts the
 * city and both totals into the fragment's arguments, and shows the fragment under a fixed tag.
 * onCreateDialog reads them back into the message text.
 */
package com.quarador.jiakao.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * After the city changed: tells the user the question bank now follows the new city, with the wrong-answer
 * counts of the national and the local banks.
 */
public final class KemuDialogHelper {
    private static final String TAG = "kemu_city_changed_dialog";

    private KemuDialogHelper() {
    }

    /**
     * Each bank's two counts are summed: national counts 3 and 4 with local counts 0 and 2 show as
     * 7 and 2.
     */
    public static void show(FragmentManager manager, String cityName, int normalErrorCount1, int normalErrorCount2,
                            int professionalErrorCount1, int professionalErrorCount2) {
        // The values travel as arguments, not fields, so the framework can recreate the fragment
        // with them after a configuration change.
        Bundle args = new Bundle();
        args.putString("city", cityName);
        args.putInt("normal", normalErrorCount1 + normalErrorCount2);
        args.putInt("professional", professionalErrorCount1 + professionalErrorCount2);
        CityChangedDialog dialog = new CityChangedDialog();
        dialog.setArguments(args);
        dialog.show(manager, TAG);
    }

    public static class CityChangedDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String message = "题库已切换到" + args.getString("city") + "\n全国题库错题 " + args.getInt("normal")
                    + " 道，地方题库错题 " + args.getInt("professional") + " 道";
            // The positive button has no listener; AlertDialog closes itself when it is clicked.
            return new AlertDialog.Builder(getActivity())
                    .setTitle("城市已切换")
                    .setMessage(message)
                    .setPositiveButton("知道了", null)
                    .create();
        }
    }
}
