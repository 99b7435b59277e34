/*
 * Confirm dialog with a fixed no-location message whose sure button runs the caller's listener.
 */
package dialog;

import android.view.View;

import app.dialog.ConfirmDialogFragment;

/**
 * Asks for a location before a route can be planned in a map app. The caller's listener runs when
 * the user chooses to locate now; cancelling only dismisses.
 */
public class MapAppDialogFragment extends ConfirmDialogFragment {

    public MapAppDialogFragment() {
        setArguments(ConfirmDialogFragment.create(null, "无法获取当前定位，不能规划路线", "取消", "立即定位").getArguments());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Passed through unwrapped: unlike ExitConfirmDialog, nothing here dismisses the dialog
        // before the listener runs.
        setSureListener(onClickListener);
    }
}
