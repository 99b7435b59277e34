/* Stand-in for the maker SDK's base activity (cn.callalin.android.ui.framework.activity): an AppCompat
 * activity that names its page for statistics. */
package cn.callalin.android.ui.framework.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /** The page name for statistics; the class name unless a screen names itself. */
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
