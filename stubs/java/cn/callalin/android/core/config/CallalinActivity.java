/* Stand-in for the maker SDK's base activity (cn.callalin.android.core.config): a support
 * FragmentActivity that names itself for statistics. */
package cn.callalin.android.core.config;

import android.support.v4.app.FragmentActivity;

public abstract class CallalinActivity extends FragmentActivity {
    public abstract String getStatName();
}
