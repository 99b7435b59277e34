/*
 * Builds the explanation dialog once in the constructor, with the star count put into its message
 * as given; show can then be called on it.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.AlertDialog;
import android.content.Context;

/** Explains a series' off-road index (越野指数): its stars out of five. */
public class CrossCountryDialog {
    private final AlertDialog dialog;

    public CrossCountryDialog(Context context, int star) {
        // A null button listener still closes the dialog, since AlertDialog dismisses on a button
        // click.
        dialog = new AlertDialog.Builder(context)
                .setTitle("越野指数")
                .setMessage("越野指数" + star + "星（满分5星），星级越高，越野能力越强。")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
