/*
 * Base for home list pages that show a vertical XRecyclerView of BaseJiaKaoModel items, filled
 * from a background fetch that subclasses supply. onInflated wires everything in order: subclass
 * bundle state, the list with placeholder models, the pull-to-refresh listener, a refresh task,
 * and a bus registration of scrollCallback that onDestroy undoes. Every load goes through
 * startLoad. It runs fetchData on a worker thread, then convertToModels and an adapter refresh on
 * the main thread. Visibility and lifecycle callbacks start and stop the adapter's animations and
 * the refresh scheduler.
 */
package app.home;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.asynclist.BaseFragment2;
import app.home2.ModuleRouter;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.ad.pull.AdHeaderTouchWrapperController;
import cn.callalin.android.sdk.advert.ad.pull.TouchWrapperView;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.behavior.PullToRefreshBehavior;
import com.quarador.jiakao.android.main.behavior.PullToRefreshListener;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;
import com.quarador.jiakao.android.utils.EventTracker;

import loadtask.AsyncLoadTask;
import loadtask.LoadCallback;
import refresh.RefreshScheduler;
import refresh.RefreshTasks;
import executor.TaskExecutor;
import visibility.VisibilityListener;
import recycler.ModelListAdapter;
import scroll.ScrollCallback;

import java.util.List;

public abstract class RecyclerListFragment<M> extends BaseFragment2
        implements VisibilityListener {

    /**
     * Key under which initRefreshTimer schedules its refresh task and later marks that task done.
     */
    private static final int INITIAL_PAGE_INDEX = 0;
    protected XRecyclerView recyclerView;
    protected ModelListAdapter adapter;
    private RefreshScheduler refreshScheduler;
    private LoadTask loadTask;
    /**
     * True from the start of fetchData until the end of onPostExecute; loadWhenNetworkAvailable
     * won't start a load while it is set.
     */
    protected boolean loading;
    /**
     * Last value from onVisibilityChanged; onPause and onResume touch animations only when it is
     * true.
     */
    private boolean animationVisible;
    protected AdHeaderTouchWrapperController headerTouchController;
    /**
     * Kept even before the adapter exists, so initRecyclerView can pass it to the adapter
     * constructor.
     */
    protected boolean userVisible;
    private List<BaseJiaKaoModel> list;

    /**
     * Registered on the ModuleRouter bus from onInflated until onDestroy, so other modules can
     * scroll this list to the top and ask whether it is visible to the user.
     */
    private ScrollCallback scrollCallback = new ScrollCallback() {
        @Override
        public void scrollToTop() {
            recyclerView.scrollToPosition(0);
        }

        @Override
        public boolean isUserVisible() {
            return userVisible;
        }
    };

    protected class LoadTask extends AsyncLoadTask<Void, Void, M> {
        LoadTask(String pageName, String loadingText, String errorText) {
            super(pageName, loadingText, errorText);
        }

        @Override
        protected M loadInBackground(Void... voids) {
            // Set on the worker thread when work begins; cleared in onPostExecute after the
            // adapter holds the new data.
            loading = true;
            return fetchData();
        }

        @Override
        protected void onPostExecute(M data) {
            super.onPostExecute(data);
            // The converted list replaces the placeholder or previous models wholesale, and
            // notifyDataSetChanged rebinds every row.
            list = convertToModels(data);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            loading = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the view was never inflated.
        if (adapter != null) {
            adapter.destroy();
        }
        ModuleRouter.getBus().unregister(scrollCallback);
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Order matters. The subclass reads its bundle before buildModelList runs in
        // initRecyclerView, and recyclerView must exist before bindRefreshBehavior reads its
        // layout params.
        initFromBundle(savedInstanceState);
        initRecyclerView(rootView);
        bindRefreshBehavior();
        initRefreshTimer();
        ModuleRouter.getBus().register(scrollCallback);
    }

    private void loadWhenNetworkAvailable() {
        if (!loading && NetworkUtils.isAvailable()) {
            startLoad();
        }
    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        TouchWrapperView rawTouchContainer = rootView.findViewById(R.id.rawTouchContainer);
        headerTouchController = new AdHeaderTouchWrapperController();
        headerTouchController.setUp(rawTouchContainer);

        // XRecyclerView's own pull and load-more are turned off; pulling is handled by the
        // coordinator behavior bound in bindRefreshBehavior.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ModelListAdapter(userVisible);
        // The placeholder models from buildModelList are shown until the first load completes.
        list = buildModelList();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    private void bindRefreshBehavior() {
        // A listener is attached only when the list sits in a CoordinatorLayout with a
        // PullToRefreshBehavior; otherwise none is set.
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior  = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            if (behavior instanceof PullToRefreshBehavior) {
                ((PullToRefreshBehavior) behavior).setRefreshListener(createPullRefreshListener());
            }
        }
    }

    private void initRefreshTimer() {
        refreshScheduler = new RefreshScheduler(1);
        // The task starts a load and then marks its page done with the scheduler. The scheduler is
        // started from onVisibilityChanged when the page becomes visible.
        refreshScheduler.schedule(new RefreshTasks.Task(INITIAL_PAGE_INDEX, new Runnable() {
            @Override
            public void run() {
                startLoad();
                refreshScheduler.markDone(INITIAL_PAGE_INDEX);
            }
        }));
    }

    protected PullToRefreshListener createPullRefreshListener() {
        return new PullToRefreshListener() {
            @Override
            public void onPullDown(PullToRefreshBehavior behavior) {
                // Every pull is counted; the "-UV" event is sent only when checkFlag returns true.
                if (EventTracker.checkFlag("main_page_pull_to_refresh_ad", true)) {
                    EventTracker.onEvent("刷新广告下拉次数-UV");
                }
                EventTracker.onEvent("刷新广告下拉次数");
            }

            @Override
            public void onAdPopup() {
                if (EventTracker.checkFlag("main_page_pull_to_refresh_ad_show", true)) {
                    EventTracker.onEvent("刷新广告弹出次数-UV");
                }
                EventTracker.onEvent("刷新广告弹出次数");
            }

            // The behavior's reload request is routed to the outer method, which ignores it while
            // loading or without network.
            @Override
            public void loadWhenNetworkAvailable() {
                RecyclerListFragment.this.loadWhenNetworkAvailable();
            }
        };
    }

    /**
     * Its result goes to convertToModels on the main thread in LoadTask.onPostExecute.
     */
    @WorkerThread
    protected abstract M fetchData();

    @MainThread
    protected abstract List<BaseJiaKaoModel> convertToModels(M data);

    @MainThread
    protected abstract List<BaseJiaKaoModel> buildModelList();

    /**
     * Called by startLoad for every load, so it should return a new task each time.
     */
    protected abstract LoadTask createLoadTask();

    protected void startLoad() {
        // The previous task is handed to cancelTask before the field is replaced with a fresh
        // task; prepare runs on the calling thread before the task is submitted.
        TaskExecutor.cancelTask(loadTask);
        loadTask = createLoadTask();
        loadTask.prepare();
        TaskExecutor.execute(loadTask);
    }

    @Override
    protected final void onStartLoading() {
        startLoad();
    }

    protected abstract void initFromBundle(Bundle bundle);

    @Override
    protected final int getLayoutResId() {
        return R.layout.jiakao_recycler_fragment;
    }

    protected abstract KemuStyle getKemuStyle();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Before inflation only the field is updated; initRecyclerView hands it to the new
        // adapter.
        if (adapter != null) {
            adapter.setVisibleToUser(userVisible);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Animations are paused only if the page was last reported visible.
        if (animationVisible) {
            if (adapter != null) {
                adapter.stopAnimation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationVisible) {
            if (adapter != null) {
                adapter.startAnimation();
            }
        }
        // The touch controller for the ad header is marked ready again on each resume.
        if (headerTouchController != null) {
            headerTouchController.setReady(true);
        }
    }

    @Override
    public final void onVisibilityChanged(Fragment fragment, boolean visible) {
        animationVisible = visible;
        if (adapter != null) {
            if (visible) {
                refreshScheduler.start();
                adapter.startAnimation();
            } else {
                adapter.stopAnimation();
            }
        }
    }
}
