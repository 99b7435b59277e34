/*
 * Base for dialogs that pass their arguments to a subclass hook in onCreate. It keeps a destroyed
 * flag that late callbacks can check through isDestroyed.
 */
package cn.callalin.drunkremind.android.lib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog of the used-car module. It reads its arguments in initVariables before its views are made.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean destroyed;

    /** Reads the arguments (an empty bundle when none were given). */
    public abstract void initVariables(Bundle arguments);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses never get null here, so they can read keys without checking; a missing key
        // gives the Bundle default.
        initVariables(getArguments() != null ? getArguments() : new Bundle());
    }

    @Override
    public void onDestroy() {
        // The flag is set before super, so anything run during the rest of teardown already sees
        // it.
        destroyed = true;
        super.onDestroy();
    }

    /** Whether the dialog is gone: destroyed, or no longer in an activity. */
    public boolean isDestroyed() {
        return destroyed || getActivity() == null;
    }
}
