/* Stand-in for the maker SDK's top bar settings (package topbar): what the back button does. */
package topbar;

import android.view.View;

public class TopBarAdapter {
    private View.OnClickListener backClickListener;

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /** The listener set for the back button, or null for the default (going back). */
    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }
}
