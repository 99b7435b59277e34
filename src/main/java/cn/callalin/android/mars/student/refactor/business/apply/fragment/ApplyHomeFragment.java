/*
 * Drives the school sign-up home list. It is a paged list whose header rows are a header view and
 * an inline filter bar, with a second filter bar pinned at the top of FragmentApplyView that the
 * animator helper moves as the list scrolls. Changes to the shared SelectModelHolder, to city or
 * location, and local broadcasts all lead to a reload through requestLoad or resetAndLoad. While a
 * load runs, both filter bars are disabled; the outcome callbacks onFetched, showNoMoreView,
 * onFailed and onNoFetchResult re-enable them and rewrite placeholder rows in the adapter data by
 * type. Listeners and the receiver registered in onInflated are removed in onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.ApplyPopupController;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyListFetcher;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyFilterViewPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyHeaderPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.FloatAdPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHeaderView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListFootprintNoDataView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FragmentApplyView;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import listadapter.ContentAdapter;
import app.apply.SelectModelHolder;
import app.apply.SelectModelListener;
import callback.ActionCallback;
import city.CityManager;
import school.ApplyContentAdapter;
import app.booking.EventStatistics;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApplyHomeFragment extends BaseApplyFragment
        implements CityManager.CityChangeListener, CityManager.LocationChangeListener, SelectModelListener {

    private static final int END_VIEW_TYPE = 2;
    /**
     * Type of the placeholder row that onPrepareLoading adds while connected and that onFetched,
     * showNoMoreView and onFailed strip again.
     */
    private static final int LOADING_MORE_TYPE = 2;

    /**
     * EventTracker key for the sign-up pop dialog; SignUpPopDialogFragment marks it shown in its
     * onCreate.
     */
    public static final String SIGN_UP_POP_KEY = "sign_up_pop";
    /**
     * Guide key for the footprint red dot; handleFootPrintRedDot acts only while
     * EventTracker.shouldShowGuide reports it and marks it shown at once.
     */
    public static final String FOOT_PRINT_RED_DOT_KEY = "foot_print_red_dot";

    /**
     * First page number; replace treats any other page as an append to the existing rows.
     */
    public static final int INIT_PAGE = 1;
    public static final int PAGE_SIZE = 20;
    private ApplyContentAdapter contentAdapter;
    /**
     * End view currently sitting in bottomView from showNoMoreView; onPrepareLoading removes it
     * and nulls this before the next load.
     */
    private View bottomExtraView;
    private ApplyHeaderPresenter headerPresenter;
    /**
     * Presenter for the inline filter bar that initHeaderView adds as a list header.
     */
    private ApplyFilterViewPresenter filterViewPresenter;
    /**
     * Presenter for the pinned copy of the filter bar at the top of applyView; setEnableFilter and
     * setFilterSelected calls keep it in step with the inline one.
     */
    private ApplyFilterViewPresenter topFilterPresenter;
    private ApplyActionReceiver actionReceiver;
    private FragmentApplyView applyView;
    private ApplyHeaderView headerView;
    private ApplyFilterView filterView;

    private ApplyTitlePresenter titlePresenter;
    private ApplyPopupController signUpDialogManager;
    private SelectModelHolder selectManager;
    private ApplyListFetcher listFetcher;
    /**
     * When true, the fetcher is told to load footprint records only, and showNoMoreView and
     * trackFavorStat take their footprint branches.
     */
    private boolean footPrintMode = false;

    @Override
    public void onResume() {
        super.onResume();

        // Both filter bars are reset together on each resume; the check needs filterView from
        // initHeaderView and the top filter from applyView.
        if (filterView != null && applyView.getTopFilter() != null) {
            filterView.resetFilter();
            applyView.getTopFilter().resetFilter();
        }

        EventStatistics.recordEvent("jiaxiao201605", "页面-报名首页");
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        selectManager = SelectModelHolder.INSTANCE;
        selectManager.addListener(this);
        signUpDialogManager = new ApplyPopupController(this);
        // Pull-to-refresh is turned off for this list.
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        bottomView.removeAllViews();
        // initPresenters builds ApplyHeaderPresenter from headerView, so initHeaderView must have
        // run by this point.
        initPresenters();
        loadSchoolIfLogin();

        // onCityChanged and onLocationChanged both end in reloadForLocation.
        CityManager.getInstance().addCityChangeListener((CityManager.CityChangeListener) this);
        CityManager.getInstance().addLocationListener((CityManager.LocationChangeListener) this);
        // The receiver handles the home-page apply action and message count changes; it is
        // registered only when a context exists, matching the guarded unregister in onDestroy.
        actionReceiver = new ApplyActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ApplyActionReceiver.APPLY_CHANGED_ACTION);
        intentFilter.addAction("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, intentFilter);
        }
        // Records the current sort choice once on creation; requestLoad records it again on every
        // load.
        trackFavorStat();
    }

    @Override
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerPresenter != null && applyView != null && applyView.getAnimatorHelper() != null) {
            // When every row fits on screen, the pinned filter is put back to its start state.
            if (visibleItemCount == totalItemCount) {
                applyView.getAnimatorHelper().resetTopFilter();
            }

            // Scrolling of applyView is allowed only while part of the list is off screen: 8
            // visible of 12 total gives true, and 12 of 12 gives false.
            boolean exposeEnding = visibleItemCount < totalItemCount;
            applyView.setCanScroll(exposeEnding);

            // Moves the pinned filter relative to the inline one as the first visible row changes.
            applyView.getAnimatorHelper().updateAnimation(filterView, applyView.getTopFilter(),
                    firstVisibleItem, 1);
        }
        super.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }


    private void loadSchoolIfLogin() {
        if (AccountManager.getInstance().isLogin()) {
            MySchoolManager.INSTANCE.refresh();
        }
    }

    @Override
    protected void initHeaderView() {
        signUpDialogManager = new ApplyPopupController(this);
        // The header view goes in before the inline filter, so the filter sits just below it in
        // the list.
        headerView = ApplyHeaderView.create(getListView());
        getListView().addHeaderView(headerView);

        filterView = ApplyFilterView.create(getListView());
        getListView().addHeaderView(filterView);
        filterViewPresenter = new ApplyFilterViewPresenter(filterView, this);
        filterViewPresenter.bind(null);
    }

    private void initPresenters() {
        // Needs headerView from initHeaderView; the applyView found here supplies the pinned
        // filter, the title view and the animator helper used across the fragment.
        applyView = (FragmentApplyView) findViewById(R.id.layout);

        // 初始化头部
        headerPresenter = new ApplyHeaderPresenter(headerView, this, applyView);
        headerPresenter.bind(null);

        // 初始化顶部筛选
        topFilterPresenter = new ApplyFilterViewPresenter(applyView.getTopFilter(), this);
        topFilterPresenter.bind(null);

        // 初始化悬浮广告
        FloatAdPresenter floatAdPresenter = new FloatAdPresenter(applyView, signUpDialogManager);
        floatAdPresenter.bind();
        floatAdPresenter.loadFragmentAd(this);

        titlePresenter = new ApplyTitlePresenter(applyView.getApplyTitleView());
        titlePresenter.bind(null);
    }

    private void handleFootPrintRedDot() {
        // Acts only in footprint mode with at least one stored school record; the key is marked
        // shown before both filter bars are reset.
        if (!CollectionUtils.isEmpty(UserPrefsHelper.getSchoolRecords()) && footPrintMode) {
            if (EventTracker.shouldShowGuide(FOOT_PRINT_RED_DOT_KEY)) {
                EventTracker.markShown(FOOT_PRINT_RED_DOT_KEY);
                filterView.resetFilter();
                applyView.getTopFilter().resetFilter();
            }
        }
    }

    @Override
    protected PageFetcher newFetcher() {
        // The fetcher is kept so footprint mode can be pushed to it later; it takes
        // headerPresenter, so it should be created after initPresenters.
        listFetcher = new ApplyListFetcher(headerPresenter);
        return listFetcher;
    }

    @Override
    protected void onFetched(PageModel pageModel, List newList) {
        setEnableFilter(true);
        // Strips rows of types 1, 3 and 2 (no-data, failed and loading placeholders) before the
        // base class takes in the new page.
        removeItemsOfTypes(1, 3, LOADING_MORE_TYPE);
        super.onFetched(pageModel, newList);
    }

    /**
     * Filters a copy of the adapter data and hands it back through setData. For example, rows
     * typed [2, 5, 3] with types (1, 3, 2) leave [5], and an empty types array leaves the data
     * unchanged.
     */
    private void removeItemsOfTypes(int... types) {
        List<BaseListModel> data = new ArrayList<>(contentAdapter.getData());
        Iterator<BaseListModel> modelIterator = data.iterator();
        while (modelIterator.hasNext()) {
            BaseListModel model = modelIterator.next();
            for (int type : types) {
                if (model.getType() == type) {
                    modelIterator.remove();
                }
            }
        }
        contentAdapter.setData(data);
    }

    @Override
    protected ContentAdapter newContentAdapter() {
        // Created once and reused, so the two listeners below are attached only a single time.
        if (contentAdapter == null) {
            contentAdapter = new ApplyContentAdapter();
            // Tapping the footprint entry shows the title and clears rows of types 1, 3 and 4. It
            // then reloads via requestLoad, shows the pinned filter and flags the header that a
            // first page is pending.
            contentAdapter.setFootPrintListener(new ActionCallback() {
                @Override
                public void onAction() {
                    applyView.getApplyTitleView().setVisibility(View.VISIBLE);
                    removeItemsOfTypes(1, 3, 4);
                    requestLoad();
                    applyView.getAnimatorHelper().showTopFilter();
                    headerPresenter.setFirstPageLoadPending(true);
                }
            });
            // The no-data row retries through the fetch helper rather than calling requestLoad, so
            // no stat event or filter disabling happens here.
            contentAdapter.setNoDataListener(new ActionCallback() {
                @Override
                public void onAction() {
                    applyView.getApplyTitleView().setVisibility(View.VISIBLE);
                    removeItemsOfTypes(1, 3, 4);
                    getFetchHelper().retry();
                }
            });
        }
        return contentAdapter;
    }

    @Override
    protected PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getInitPage() {
        return INIT_PAGE;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apply;
    }

    @Override
    public void onCityChanged(@NonNull LocationModel newLocation) {
        // Unlike onLocationChanged, this also shows the new city name in the title.
        applyView.setCanScroll(false);
        reloadForLocation(newLocation);
        titlePresenter.setApplyCity(newLocation.getCityName());
    }

    @Override
    public void requestLoad() {
        // Disables both filter bars for the length of the load; the outcome callbacks re-enable
        // them.
        setEnableFilter(false);
        trackFavorStat();
        super.requestLoad();
    }

    @Override
    protected void onLoadingMore() {
        if (NetworkUtils.isNetworkConnected()) {
            // The bottom spinner is not inflated when the list holds just the type-2 loading row;
            // offline, the bottom area is cleared instead.
            if (!isOnlyItemOfType(LOADING_MORE_TYPE)) {
                View bottomLoadingView = ViewUtils.inflate(
                        bottomView, cn.callalin.android.pay.R.layout.ui_framework__view_bottom_loading_more);
                bottomView.removeAllViews();
                bottomView.addView(bottomLoadingView);
            }
        } else {
            bottomView.removeAllViews();
        }
        super.onLoadingMore();
    }

    /**
     * True only for exactly two rows typed 13 then 10; showNoMoreView adds no end view in that
     * case.
     */
    private boolean isSpecialTwoItems() {
        boolean isSpecial = false;
        if (contentAdapter != null && contentAdapter.getData() != null && contentAdapter.getData().size() == 2) {
            List<BaseListModel> modelList = contentAdapter.getData();
            isSpecial = modelList.get(0).getType() == 13
                    && modelList.get(1).getType() == 10;
        }
        return isSpecial;
    }

    @Override
    protected void showNoMoreView() {
        super.showNoMoreView();
        setEnableFilter(true);
        // Stops here if the fragment is detached, since the end views below need a context.
        if (!isAdded()) {
            return;
        }

        removeItemsOfTypes(LOADING_MORE_TYPE);

        // An end view is shown only online, when the list is not a lone no-data (4) or failed row, not
        // the special pair, and not empty. Footprint mode picks the footprint end view.
        if (NetworkUtils.isNetworkConnected()
                && !isOnlyItemOfType(4)
                && !isOnlyItemOfType(1)
                && !isSpecialTwoItems()) {
            bottomView.removeAllViews();
            // An empty list gets no end view, although bottomView was still cleared above.
            if (CollectionUtils.isNotEmpty(contentAdapter.getData())) {
                if (footPrintMode) {
                    bottomExtraView = SchoolListFootprintNoDataView.inflate(getContext());
                } else {
                    bottomExtraView = ApplyListEndView.newInstance(getContext());
                }
                bottomView.setVisibility(View.VISIBLE);
                bottomView.addView(bottomExtraView);
            }
        }
    }

    /**
     * Re-enables the filters and locks applyView scrolling, leaving the list rows as they are.
     */
    @Override
    protected void onNoFetchResult() {
        setEnableFilter(true);
        applyView.setCanScroll(false);
    }

    @Override
    protected void onPrepareLoading() {
        // The previous end view is dropped first so that at most one sits in bottomView.
        if (bottomExtraView != null) {
            bottomView.removeView(bottomExtraView);
            bottomExtraView = null;
        }
        // An empty list is seeded with one type-2 loading row when online, or set to an empty list
        // when offline.
        if (CollectionUtils.isEmpty(contentAdapter.getData())) {
            List<BaseListModel> initModelList = new ArrayList<>();
            if (NetworkUtils.isNetworkConnected()) {
                initModelList.add(BaseListModel.createModel(2));
            }
            contentAdapter.setData(initModelList);
        }
    }

    @Override
    protected List replace(List oldList, List newList, PageModel pageModel) {
        // Page 1 replaces the list and later pages append at the end; for example, 20 old rows
        // plus page 2's 20 gives 40.
        return pageModel.getPage() != getInitPage()
                ? CollectionUtils.mergeList(oldList, newList, oldList.size())
                : newList;
    }


    @Override
    protected void onFailed(PageModel pageModel) {
        setEnableFilter(true);
        removeItemsOfTypes(LOADING_MORE_TYPE);
        // Works on the adapter's own list in place; the add helpers call notifyDataSetChanged when
        // they add a row.
        List<BaseListModel> modelList = contentAdapter.getData();
        bottomView.removeAllViews();
        // After clear the list is empty, so addNoDataItem always adds its row here; later pages
        // keep their rows and get a failed row appended.
        if (pageModel.getPage() == 1) {    // 首页加载失败
            modelList.clear();
            addNoDataItem(modelList);
        } else {
            addFailedItem(modelList);
        }
    }

    private void addNoDataItem(List<BaseListModel> modelList) {
        // Adds at most one no-data row and is skipped when the last row is already type 1.
        if (!hasLastItemType(1)) {
            modelList.add(BaseListModel.createModel(1));
            contentAdapter.notifyDataSetChanged();
        }
    }

    private void addFailedItem(List<BaseListModel> modelList) {
        // A failed row is not stacked onto a trailing no-data or failed row.
        if (!hasLastItemType(1, 3)) {
            modelList.add(BaseListModel.createModel(3));
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks only the last row; a null or empty list gives false.
     */
    private boolean hasLastItemType(int... types) {
        List<BaseListModel> modelList = contentAdapter.getData();
        if (CollectionUtils.isNotEmpty(modelList)) {
            int lastItemType = modelList.get(modelList.size() - 1).getType();
            for (int type : types) {
                if (lastItemType == type) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void trackFavorStat() {
        SelectModel model = selectManager.getSelectModel();
        // Footprint mode takes precedence over the sort choice, and a favor outside the five
        // listed records nothing.
        if (footPrintMode) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-足迹-报名首页");
        } else if (model.getFavor() == SelectModel.Favor.DEFAULT) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-推荐-报名首页");
        } else if (model.getFavor() == SelectModel.Favor.NEAR) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-距离-报名首页");
        } else if (model.getFavor() == SelectModel.Favor.PRICE) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-价格-报名首页");
        } else if (model.getFavor() == SelectModel.Favor.SCHOOL_FAVOURABLE) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-优惠-报名首页");
        } else if (model.getFavor() == SelectModel.Favor.THROUGHPUT_RATE) {
            EventStatistics.recordEvent("jiaxiao201605", "筛选-合格率-报名首页");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerPresenter != null) {
            // Pauses the countdown held by the header's choice-school presenter.
            headerPresenter.getChoiceSchoolPresenter().pauseCountDown();
        }
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        }
        if (selectManager != null) {
            // Removes the filter presenters' listeners as well as this one, then resets the shared
            // singleton holder.
            selectManager.removeListener(topFilterPresenter);
            selectManager.removeListener(filterViewPresenter);
            selectManager.removeListener(this);
            selectManager.reset();
        }
    }

    private boolean isOnlyItemOfType(int type) {
        // True when the list has exactly one row of the given type; it assumes getData does not
        // return null.
        return contentAdapter != null
                && contentAdapter.getData().size() == 1
                && contentAdapter.getData().get(0).getType() == type;
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel newLocation) {
        reloadForLocation(newLocation);
    }

    public void reloadForLocation(LocationModel newLocation) {
        // Order matters: selections and footprint mode are cleared before the new location is
        // stored, and loading is re-allowed before resetAndLoad, so the first page is fetched for
        // the new place with default filters.
        headerPresenter.setFirstPageLoadPending(true);
        applyView.setCanScroll(false);
        bottomView.removeAllViews();
        filterViewPresenter.setFilterSelected(false);
        topFilterPresenter.setFilterSelected(false);
        selectManager.reset();
        setFootPrintMode(false);
        selectManager.updateLocation(newLocation);
        setAllowLoading(true);
        resetAndLoad();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (signUpDialogManager != null) {
            // The popup controller's stop flag follows visibility: it is set here and cleared in
            // onStart.
            signUpDialogManager.setStop(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (signUpDialogManager != null) {
            signUpDialogManager.setStop(false);
        }
    }

    @Override
    public void onSelectModelChanged(@NotNull SelectModel newModel) {
        if (listFetcher != null) {
            // The fetcher gets the current footprint flag before the reload below.
            listFetcher.setFootprintOnly(footPrintMode);
        }
        handleFootPrintRedDot();

        // 筛选时屏蔽可滑动展示筛选条件
        applyView.setCanScroll(false);
        // Tags the model with the same action string the receiver listens for, before the popup
        // controller sees it.
        newModel.setFrom(ApplyActionReceiver.APPLY_CHANGED_ACTION);
        bottomView.removeAllViews();
        // In footprint mode with no stored records the list is not scrolled; otherwise it scrolls
        // to position 2.
        if (!footPrintMode || CollectionUtils.isNotEmpty(UserPrefsHelper.getSchoolRecords()))
            getListView().smoothScrollToPosition(2);
        resetToFirstPosition();
        requestLoad();
        signUpDialogManager.onSelected(newModel);
    }

    private void setEnableFilter(boolean enable) {
        // Keeps both filter bars in the same enabled state; it needs initHeaderView and
        // initPresenters to have run.
        topFilterPresenter.setEnableFilter(enable);
        filterViewPresenter.setEnableFilter(enable);
    }

    public void setTitleColors(@ColorInt int textFlagColor, @ColorInt int dateColor) {
        if (titlePresenter != null) {
            titlePresenter.applyColorScheme(textFlagColor, dateColor);
        }
    }

    public void setTitleBackground(Bitmap bitmap) {
        // The same bitmap backs the title view and the header's top bar; the call is ignored until
        // those views exist.
        if (applyView != null && headerPresenter != null) {
            applyView.getApplyTitleView().setBackground(
                    new BitmapDrawable(getResources(), bitmap)
            );
            headerPresenter.setTopBarBackground(bitmap);
        }
    }

    /**
     * Handles two local broadcasts. The home-page action restores filters from the intent and
     * reloads, and the message count change refreshes the title's red dot.
     */
    class ApplyActionReceiver extends BroadcastReceiver {
        public static final String APPLY_CHANGED_ACTION = "homePage";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action maps to the empty string, so the switch falls through to default
            // instead of throwing on a null String.
            switch (intent.getAction() != null ? intent.getAction() : "") {
                case APPLY_CHANGED_ACTION:

                    // clear_filter defaults to false, so an intent without it marks both filter
                    // bars as selected.
                    boolean clearFilter = intent.getBooleanExtra("clear_filter", false);
                    filterViewPresenter.setFilterSelected(!clearFilter);
                    topFilterPresenter.setFilterSelected(!clearFilter);

                    // Only the inline presenter reads the model back from the intent.
                    filterViewPresenter.restoreSelectModel(intent);
                    resetAndLoad();
                    applyView.setCanScroll(false);
                    applyView.getAnimatorHelper().showTopFilter();
                    break;
                case "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED":
                    titlePresenter.refreshRedDot();
                    break;
                default:
                    break;
            }
        }
    }

    public void setFootPrintMode(boolean footPrintMode) {
        // The flag is stored even before newFetcher runs; onSelectModelChanged pushes it to the
        // fetcher again.
        this.footPrintMode = footPrintMode;
        if (listFetcher != null) {
            listFetcher.setFootprintOnly(this.footPrintMode);
        }
    }

    @Override
    protected int getInitItemCount() {
        return 1;
    }

    @Override
    public String getStatName() {
        return "报名首页";
    }
}
