/*
 * Base for fragments that show a tab strip over a ViewPager of child fragments. onCreateView
 * inflates the subclass layout, takes the pages from getFragmentDelegates and builds a
 * TabPagerAdapter over the child fragment manager. It links strip and pager both ways: a tab click
 * moves the pager, and each page change goes through dispatchPageSelected. That method records the
 * index, marks the tab and calls onPageSelected unless notifySelection is off. notifyDataSetChange
 * repeats the build with fresh tags.
 */
package app.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

/**
 * A fragment of tabbed pages: the subclass's layout holds a tab strip (id tab_strip) and a pager (id
 * tab_pager); getFragmentDelegates gives the pages. A tab click runs the interceptors first; one that throws
 * keeps the current page.
 */
public abstract class TabbedFragment extends CallalinBaseFragment {
    protected View contentView;
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager tabPager;
    protected TabPagerAdapter pagerAdapter;

    /**
     * getFragmentDelegates replaces this in onCreateView and notifyDataSetChange. It is empty
     * before then, so lookups by id return -1.
     */
    private List<FragmentDelegate> delegates = new ArrayList<>();
    private final List<PagerSlidingTabStrip.TabInterceptor> interceptors = new ArrayList<>();
    private boolean fragmentCacheable;
    /**
     * Turned off only around the setCurrentItem calls in selectTabWithoutNotify.
     */
    private boolean notifySelection = true;
    /**
     * -1 until the first page is dispatched.
     */
    private int currentIndex = -1;

    protected abstract List<FragmentDelegate> getFragmentDelegates();

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutResId(), container, false);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tab_strip);
        tabPager = (ViewPager) contentView.findViewById(R.id.tab_pager);
        // Pages whose tab view names them tabs / view_pager (the ranking pages) keep those ids.
        if (tabStrip == null) {
            tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
            tabPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        }
        // onInflated runs before getFragmentDelegates, so fields a subclass sets there are ready
        // when it builds the delegates.
        onInflated(contentView, savedInstanceState);
        delegates = getFragmentDelegates();
        // For a fragment whose getId is 5, the page tags are tab:5:0, tab:5:1 and so on.
        pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(), delegates, "tab:" + getId() + ":");
        // Applies a flag that a subclass set before the view existed.
        pagerAdapter.setCacheable(fragmentCacheable);
        List<PagerSlidingTabStrip.TabItem> tabs = new ArrayList<>();
        for (FragmentDelegate delegate : delegates) {
            tabs.add(delegate.getTab());
        }
        tabStrip.setTabs(tabs);
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int index, View tab) {
                // Interceptors run in the order they were added. The first one that throws ends
                // the click, and then neither onTabClick nor the page change happens.
                for (PagerSlidingTabStrip.TabInterceptor interceptor : interceptors) {
                    try {
                        interceptor.intercept(index, tab);
                    } catch (Exception e) {
                        Logger.i("TabbedFragment", "tab switch to " + index + " intercepted");
                        return;
                    }
                }
                TabbedFragment.this.onTabClick(index, tab);
                // Moves without animation; the pager's listener then reports the page through
                // dispatchPageSelected.
                tabPager.setCurrentItem(index, false);
            }
        });
        tabPager.setAdapter(pagerAdapter);
        tabPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dispatchPageSelected(position);
            }
        });
        // A negative getInitIndex falls back to the first tab.
        int initIndex = Math.max(0, getInitIndex());
        tabPager.setCurrentItem(initIndex, false);
        // If the pager's listener already reported initIndex, currentIndex equals it and no second
        // call follows. With initIndex 0 the item does not change, so the listener stays silent
        // and this call reports the first page.
        if (currentIndex != initIndex) {
            dispatchPageSelected(initIndex);
        }
        return contentView;
    }

    private void dispatchPageSelected(int position) {
        currentIndex = position;
        // The strip is marked here for clicks and swipes alike, since a tab click only moves the
        // pager.
        tabStrip.setSelectedIndex(position);
        if (notifySelection) {
            onPageSelected(position);
        }
    }

    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    /** The tab shown first; by default the one of getInitTabId, else the first. */
    protected int getInitIndex() {
        String initTabId = getInitTabId();
        // An unknown id gives -1, which is raised to 0.
        return initTabId == null ? 0 : Math.max(0, getTabPosition(initTabId));
    }

    protected String getInitTabId() {
        return null;
    }

    protected void onTabClick(int index, View tab) {
    }

    protected void onPageSelected(int position) {
    }

    /** How many pages on each side of the current one stay created. */
    protected void setOffScreenPageLimit(int limit) {
        // tabPager is set in onCreateView, so this and the other pager calls need the view to
        // exist first.
        tabPager.setOffscreenPageLimit(limit);
    }

    protected void setFragmentCacheable(boolean cacheable) {
        this.fragmentCacheable = cacheable;
        if (pagerAdapter != null) {
            // Only later destroyItem calls follow the new flag. Pages already removed or detached
            // stay as they are.
            pagerAdapter.setCacheable(cacheable);
        }
    }

    public void addInterceptor(PagerSlidingTabStrip.TabInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** The position of the tab with this id, or -1. */
    public int getTabPosition(String tabId) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).getTab().getId().equals(tabId)) {
                return i;
            }
        }
        return -1;
    }

    public String getTabId(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < delegates.size() ? delegates.get(position).getTab().getId() : null;
    }

    public PagerSlidingTabStrip.TabItem getTab(int position) {
        return tabStrip.getTab(position);
    }

    public int getCurrentItem() {
        // Gives -1 before the view exists, and getFragment then returns null.
        return tabPager == null ? -1 : tabPager.getCurrentItem();
    }

    public int getCurrentFragmentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return getFragment(getCurrentItem());
    }

    public Fragment getFragment(int position) {
        return pagerAdapter == null ? null : pagerAdapter.getFragment(position);
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /** Shows the tab with this id, adding data to its fragment's arguments. An unknown id does nothing. */
    public void selectTab(String tabId, Bundle data) {
        int position = getTabPosition(tabId);
        if (position >= 0) {
            selectTab(position, data);
        }
    }

    public void selectTab(int position, Bundle data) {
        // The data goes into the arguments before the pager moves, so a page made by this move
        // already sees it. pagerAdapter must exist by then.
        if (data != null) {
            pagerAdapter.putArgs(position, data);
        }
        tabPager.setCurrentItem(position, false);
    }

    /** Shows the tab without calling onPageSelected. */
    public void selectTabWithoutNotify(String tabId) {
        int position = getTabPosition(tabId);
        if (position >= 0) {
            // The pager's listener runs inside setCurrentItem. dispatchPageSelected therefore
            // still records the index and marks the tab, but skips onPageSelected. finally turns
            // notification back on even if the call throws.
            notifySelection = false;
            try {
                tabPager.setCurrentItem(position, false);
            } finally {
                notifySelection = true;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the shown page gets the intent, and only when it is a CallalinBaseFragment.
        Fragment current = getCurrentFragment();
        if (current instanceof CallalinBaseFragment) {
            ((CallalinBaseFragment) current).onNewIntent(intent);
        }
    }

    /** With true, the pager keeps no neighbour pages, so only the shown tab's fragment is made. */
    protected void setOnlyLoadCurrentFragment(boolean onlyCurrent) {
        this.onlyLoadCurrentFragment = onlyCurrent;
        if (tabPager != null && onlyCurrent) {
            tabPager.setOffscreenPageLimit(1);
        }
    }

    /** Builds the tabs again (after the car style changed) and shows the current one. */
    protected void notifyDataSetChange() {
        // New delegates and a new adapter replace the old ones. The generation number gives the
        // new fragments tags unlike the old ones, such as tab:5:1:0 after the first rebuild, so
        // instantiateItem does not pick up an old page's fragment.
        delegates = getFragmentDelegates();
        pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(), delegates,
                "tab:" + getId() + ":" + (++generation) + ":");
        pagerAdapter.setCacheable(fragmentCacheable);
        List<PagerSlidingTabStrip.TabItem> tabs = new ArrayList<>();
        for (FragmentDelegate delegate : delegates) {
            tabs.add(delegate.getTab());
        }
        tabStrip.setTabs(tabs);
        // Read before setAdapter and clamped to the new page count. For example, current 3 with
        // two pages gives 1, and an empty list gives 0.
        int position = Math.max(0, Math.min(getCurrentItem(), delegates.size() - 1));
        tabPager.setAdapter(pagerAdapter);
        tabPager.setCurrentItem(position, false);
        tabStrip.setSelectedIndex(position);
    }

    /** Shows the tab at the position without calling onPageSelected. */
    public void selectTabWithoutNotify(int position) {
        // Unlike the id overload, this checks the range itself; a bad position does nothing.
        if (position >= 0 && position < delegates.size()) {
            notifySelection = false;
            try {
                tabPager.setCurrentItem(position, false);
            } finally {
                notifySelection = true;
            }
        }
    }

    private boolean onlyLoadCurrentFragment;
    /**
     * Counts notifyDataSetChange calls for the tag prefix.
     */
    private int generation;

    /** A view of this page's layout. */
    protected View findViewById(int id) {
        // Null until onCreateView has inflated the layout.
        return contentView == null ? null : contentView.findViewById(id);
    }
}
