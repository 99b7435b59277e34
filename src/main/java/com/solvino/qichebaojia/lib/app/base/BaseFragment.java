/*
 * Runs each page's setup in a fixed order: arguments in onCreate, then views and event
 * registration in onCreateView, then data in onViewCreated. For pages in a pager that uses
 * user-visible hints, loading waits until the page is first shown. setForceLoad lets a page load
 * again on its next showing. Being swiped away calls onInvisible. Event registration lasts from
 * onCreateView to onDestroyView, so a recreated view registers again.
 */
package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the module's pages: the subclass reads its arguments in initVariables, builds its views in
 * initViews (under a load view when it asks for one) and loads in initData once they are made (a pager's page once it is shown); it
 * receives the events it lists in onPrepareEvents while its views live.
 */
public abstract class BaseFragment extends Fragment implements UserBehaviorStatProviderA, EventUtils.EventReceiver {
    private String title;
    private LoadView loadView;
    /**
     * True while a load is owed for the next time the page is shown. It is set in onViewCreated
     * for pages not yet shown and by setForceLoad, and it is cleared once initData runs for it.
     */
    private boolean forceLoad;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Reads the page's arguments; called before its views are made, when it has any. */
    public void initVariables(Bundle arguments) {
    }

    /** Whether the page's content sits under a load view while it loads or has nothing to show. */
    protected boolean shouldShowLoadView() {
        return false;
    }

    /** The user asked the load view to try again. */
    protected void onLoadViewRefresh() {
    }

    public LoadView getLoadView() {
        return loadView;
    }

    /** Puts the load view in its loading state. */
    protected void showLoadView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    /** Marks the page to load again (initData) the next time a pager shows it, e.g. when what it shows has changed. */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /** The pager moved off the page. */
    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Taken before super changes the hint, so that a real hide can be told apart from a
        // repeated false hint.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // With no view yet, nothing runs here, and onViewCreated decides later. For example, a
        // pager's third page gets its view while hidden, so forceLoad is true. When the user
        // swipes to it, the hint turns true and initData runs once.
        if (isVisibleToUser && forceLoad && getView() != null) {
            forceLoad = false;
            initData();
        } else if (!isVisibleToUser && wasVisible && getView() != null) {
            onInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, initVariables is never called, and its fields keep their defaults.
        if (getArguments() != null) {
            initVariables(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        if (shouldShowLoadView()) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // Added before the load view, so the load view stacks on top of the content.
            frame.addView(view);
            loadView = new LoadView(inflater.getContext());
            loadView.setOnRefreshListener(new LoadView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onLoadViewRefresh();
                }
            });
            frame.addView(loadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            view = frame;
        }
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        // The subclass fills the list. When it lists no events, the page is not registered.
        if (!events.isEmpty()) {
            EventUtils.register(this, events);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pager's page that is not shown yet loads when it is first shown.
        forceLoad = !getUserVisibleHint();
        if (!forceLoad) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. A view created again registers again there.
        EventUtils.unregister(this);
        super.onDestroyView();
    }

    public void onPrepareEvents(List<Class<? extends Event>> eventList) {
    }

    /**
     * Receives the events listed in onPrepareEvents. The default ignores them.
     */
    @Override
    public <E extends Event> void handleEvent(E event) {
    }

    /** Shown: resumed, not hidden, and the pager's current page. */
    public boolean isFragmentVisible() {
        // A page hidden by a fragment transaction, or one off screen in a pager, counts as not
        // visible even while it is resumed.
        return isResumed() && !isHidden() && getUserVisibleHint();
    }
}
