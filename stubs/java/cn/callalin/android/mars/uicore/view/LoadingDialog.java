/* Stand-in for the maker SDK's loading dialog (cn.callalin.android.mars.uicore.view): a spinner with a message. */
package cn.callalin.android.mars.uicore.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
