/* Stand-in for the news module's base activity (cn.callalin.android.qichetoutiao.lib): keeps no state across
 * a restart; each screen names itself for statistics. */
package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class NoSaveStateBaseActivity extends FragmentActivity {

    public abstract String getStatName();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
