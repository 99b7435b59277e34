/* Stand-in for the maker SDK's base activity (cn.callalin.android.ui.framework.activity): the SDK's own
 * activity base (CallalinActivity) that names its page for statistics and can show one content fragment
 * over the whole window. */
package cn.callalin.android.ui.framework.activity;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinActivity;

public abstract class BaseActivity extends CallalinActivity {
    /** The content fragment as screens written in Kotlin name it. */
    protected Fragment fragment;

    /** Shows the fragment as the window's content. */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    /** The screen's own layout; 0 when the screen builds its content itself. */
    protected int getLayoutId() {
        return 0;
    }

    /** Shows the fragment as the window's content. */
    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    /** How the status bar is drawn over this screen; screens with a coloured bar answer 0. */
    protected int getStatusBarMode() {
        return 1;
    }

    /** Whether the content keeps clear of the status bar; screens drawn under it answer false. */
    protected boolean isFitsSystemWindow() {
        return true;
    }

    /** The page name for statistics; the class name unless a screen names itself. */
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
