/*
 * Feeds a ViewPager with fragments in the given child FragmentManager, one per delegate. ViewPager
 * calls instantiateItem and destroyItem in batches. Both queue work on one lazily begun
 * transaction, and finishUpdate commits it at once. The fragments array caches each page's
 * fragment, and tags built from tagPrefix plus the position let instantiateItem find fragments the
 * manager restored. setPrimaryItem moves menu visibility and the user-visible hint to the shown
 * page.
 */
package app.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a TabbedFragment: each page's fragment is made from its delegate when first shown. Cacheable pages
 * are detached when they leave the pager and attached again later; the others are removed.
 */
public class TabPagerAdapter extends PagerAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final List<FragmentDelegate> delegates;
    /**
     * Sized once from the delegate list while getCount reads the list itself, so both must keep
     * the same length for this adapter's lifetime.
     */
    private final Fragment[] fragments;
    private final String tagPrefix;
    /**
     * Null between batches. The first instantiateItem or destroyItem of a batch sets it, and
     * finishUpdate clears it.
     */
    private FragmentTransaction transaction;
    private Fragment primary;
    private boolean cacheable;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<FragmentDelegate> delegates,
                           String tagPrefix) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.delegates = delegates;
        this.fragments = new Fragment[delegates.size()];
        this.tagPrefix = tagPrefix;
    }

    void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    @Override
    public int getCount() {
        return delegates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegates.get(position).getTab().getId();
    }

    /** The position of the tab with this id or title, or -1. */
    public int getPositionByTitle(String title) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).getTab().getId().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** The page's fragment once made, else null. */
    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.length ? fragments[position] : null;
    }

    /** Adds to the arguments of the page's fragment, made or to be made. */
    void putArgs(int position, Bundle data) {
        // position must lie within the delegate list. The data goes into the made fragment's
        // arguments, or else into the delegate's bundle for a fragment made later. With no
        // fragment and a null delegate bundle, the data is dropped.
        Fragment fragment = fragments[position];
        Bundle target = fragment != null ? fragment.getArguments() : delegates.get(position).getArgs();
        if (target != null) {
            target.putAll(data);
        } else if (fragment != null && !fragment.isAdded()) {
            // Arguments are set only on a fragment that is not added, so an added fragment without
            // arguments gets nothing.
            fragment.setArguments(new Bundle(data));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // For example, the prefix tab:5: gives the tag tab:5:2 for position 2.
        String tag = tagPrefix + position;
        Fragment fragment = fragments[position];
        if (fragment == null) {
            // After recreation the array is empty but the manager holds the restored fragments,
            // which are found here by tag.
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment != null && fragment.isDetached()) {
            // A detached fragment was kept by a cacheable destroyItem and is attached again with
            // its state.
            transaction.attach(fragment);
        } else if (fragment == null || !fragment.isAdded()) {
            // A new fragment comes from the delegate's class and bundle. A fragment that was found
            // and is still added skips both branches and is reused.
            FragmentDelegate delegate = delegates.get(position);
            fragment = Fragment.instantiate(context, delegate.getFragmentClass().getName(), delegate.getArgs());
            transaction.add(container.getId(), fragment, tag);
        }
        // Pages other than the current primary start with menus and the user-visible hint off
        // until setPrimaryItem picks them.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (cacheable) {
            // Detaching keeps both the fragment and its array slot, so instantiateItem reattaches
            // it.
            transaction.detach((Fragment) object);
        } else {
            transaction.remove((Fragment) object);
            // Clearing the slot makes the next instantiateItem for this position build a new
            // fragment.
            fragments[position] = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // ViewPager calls this repeatedly with the same page; only a change of page swaps the
        // flags.
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs the queued operations at once, so fragments added in this batch have views when
            // isViewFromObject compares them.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
