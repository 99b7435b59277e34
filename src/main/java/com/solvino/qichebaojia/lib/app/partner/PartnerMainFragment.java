/*
 * Builds the module's main page: a row of tabs driving a ViewPager of three fixed pages, plus an
 * optional back button. Tab taps and page changes both broadcast MainTabOnClickEvent through
 * EventUtils so pages can react. The fragment itself listens for ChangeMainTabEvent to swap a
 * tab's icon. The event registration made in onCreateView is undone in onDestroyView, so it lasts
 * exactly as long as the view. Titles, pages and tab views share index positions and must keep the
 * same order.
 */
package com.solvino.qichebaojia.lib.app.partner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.List;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.HomePageFragment;
import com.solvino.qichebaojia.lib.app.main.MeFragment;
import com.solvino.qichebaojia.lib.app.newenergy.NewEnergyFragment;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeMainTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.MainTabOnClickEvent;
import com.solvino.qichebaojia.lib.utils.SyncCloudReceiverManager;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

/**
 * The module's main page: its tabs over a pager of the module's pages (a page may change its tab's
 * icon). Given "has_back" (true unless the host says otherwise) it shows a back button that closes
 * its screen.
 */
public class PartnerMainFragment extends Fragment implements EventUtils.EventReceiver {
    public static final String EXTRA_HAS_BACK = "has_back";

    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private Fragment[] pages;
    private String[] titles;

    /** The module starts with its main page: from then on its favourites follow the account (see SyncCloudReceiverManager). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the application context rather than the activity. This runs each time
        // the fragment is created, including after recreation.
        SyncCloudReceiverManager.registerSyncReceiver(getContext().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__partner_main_fragment, container, false);
        // With no arguments, or with arguments lacking the key, the back button shows. Only an
        // explicit false hides it.
        boolean hasBack = getArguments() == null || getArguments().getBoolean(EXTRA_HAS_BACK, true);
        View back = view.findViewById(R.id.tv_partner_main_back);
        back.setVisibility(hasBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Positions here set the tab order: 0 is 精选, 1 is 新能源, 2 is 我. The position in every event
        // refers to this order.
        pages = new Fragment[]{HomePageFragment.newInstance(), NewEnergyFragment.newInstance(), new MeFragment()};
        titles = new String[]{"精选", "新能源", "我"};
        viewPager = (ViewPager) view.findViewById(R.id.vp_partner_main);
        tabLayout = (LinearLayout) view.findViewById(R.id.layout_partner_main_tabs);
        // A limit equal to the page count keeps all three pages alive, so switching tabs never
        // rebuilds a page's view.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = (TextView) inflater.inflate(R.layout.mcbd__partner_main_tab, tabLayout, false);
            tab.setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab already shown asks its page to refresh.
                    boolean again = viewPager.getCurrentItem() == position;
                    // Switches without animation. When the page actually changes, onPageSelected
                    // sends its own event too, so one tap on a new tab yields two events: one with
                    // the third flag false from here and one with it true from the listener.
                    viewPager.setCurrentItem(position, false);
                    EventUtils.send(CallalinConfig.getContext(), new MainTabOnClickEvent(position, again, false));
                }
            });
            tabLayout.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Sent on every page change, whether from a swipe or a tab tap. The true third
                // flag sets it apart from the tap's own event.
                EventUtils.send(CallalinConfig.getContext(), new MainTabOnClickEvent(position, false, true));
            }
        });
        // Marks the first tab to match the pager's starting page 0, since onPageSelected is not
        // called for the initial page.
        selectTab(0);
        List<Class<? extends Event>> events = new ArrayList<>();
        events.add(ChangeMainTabEvent.class);
        // Only ChangeMainTabEvent is delivered to handleEvent.
        EventUtils.register(this, events);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventUtils.unregister(this);
        super.onDestroyView();
    }

    /** A page asks for another icon on its tab (e.g. 精选's refresh icon once scrolled). */
    @Override
    public <E extends Event> void handleEvent(E event) {
        // The tabLayout check covers events arriving before onCreateView has built the tabs.
        if (event instanceof ChangeMainTabEvent && tabLayout != null) {
            ChangeMainTabEvent change = (ChangeMainTabEvent) event;
            // Positions outside the current tab count are ignored; with three tabs only 0 to 2
            // apply. The icon is set on top and clears any left, right or bottom drawable. A resId
            // of 0 removes the top icon.
            if (change.getPosition() >= 0 && change.getPosition() < tabLayout.getChildCount()) {
                ((TextView) tabLayout.getChildAt(change.getPosition())).setCompoundDrawablesWithIntrinsicBounds(0, change.getResId(), 0, 0);
            }
        }
    }

    /**
     * Marks exactly one tab selected. A position outside the range leaves every tab unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
