/*
 * A holder with final fields for one tab: TabbedFragment builds its tab strip from it, and
 * TabPagerAdapter builds the page's fragment from it.
 */
package app.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/**
 * One page of a TabbedFragment: its tab, the fragment class shown for it and that fragment's arguments.
 */
public class FragmentDelegate {
    private final PagerSlidingTabStrip.TabItem tab;
    private final Class<? extends Fragment> fragmentClass;
    /**
     * The bundle is kept as given, so TabPagerAdapter.putArgs adds to this very bundle, and a
     * fragment made later from this delegate gets the additions.
     */
    private final Bundle args;

    public FragmentDelegate(PagerSlidingTabStrip.TabItem tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public PagerSlidingTabStrip.TabItem getTab() {
        return tab;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArgs() {
        return args;
    }
}
