/* Stand-in for the maker SDK's base fragment (cn.callalin.android.ui.framework.fragment): the fragment type a
 * BaseTitleActivity shows as its content, passed the activity's new intents and naming its page for statistics. */
package cn.callalin.android.ui.framework.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class CallalinBaseFragment extends Fragment {

    /** Called by the host activity with each new intent it receives. */
    public void onNewIntent(Intent intent) {
    }

    public abstract String getStatName();
}
