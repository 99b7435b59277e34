/*
 * A single callback that carries the fragment and whether it is now visible.
 */
package visibility;

import android.support.v4.app.Fragment;

/** Told when a page inside a pager becomes visible to the user or stops being so. */
public interface VisibilityListener {
    void onVisibilityChanged(Fragment fragment, boolean visible);
}
