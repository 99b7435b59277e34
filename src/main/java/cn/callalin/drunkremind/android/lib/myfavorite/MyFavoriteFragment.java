/*
 * Shows the user's saved cars in a RecyclerView backed by a MultiTypeAdapter, followed by a block
 * of recommended cars. initViews builds the view, registers row binders, creates two presenters
 * and registers a local broadcast receiver; initData then reads favorites from FavoriteManager,
 * lists them under a header (or an empty placeholder), and asks one presenter for car details by
 * id and the other for recommendations. Results come back through the FavoriteCarsView and
 * FavoriteDataView callbacks, which patch the shared items list and refresh the adapter; most of
 * those callbacks are left empty. Clear-all and the add-success broadcast rerun initData, while a
 * single delete edits the displayed list in place. The receiver is unregistered in onDestroyView.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.fragment.ConfirmDialogFragment;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseTitleFragment;
import cn.callalin.drunkremind.android.lib.homepage.BarItemBinder;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.homepage.presenter.HomePagePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.BarItem;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarStatsInfo;
import cn.callalin.drunkremind.android.lib.model.entity.EmptyFavoriteItem;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteCarItem;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteHeader;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.lib.myfavorite.presenter.SearchCarListByIdsPresenter;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;
import cn.callalin.drunkremind.android.model.MerchantInfo;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.ui.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import carlistview.FavoriteCarsView;
import city.CityManager;
import cn.callalin.android.download.client.ResultCallback;
import remoteapi.CarListByIdsApi;
import homepageview.FavoriteDataView;

public class MyFavoriteFragment extends BaseTitleFragment implements FavoriteCarsView,FavoriteDataView{
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The list the adapter renders; the delete callback reassigns it from adapter.getItems(), so
     * both references point at the displayed rows.
     */
    private Items items;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One wrapper per favorite with a non-empty carid, in FavoriteManager order; the same objects
     * sit in items, so attaching car info to them shows up after notifyDataSetChanged.
     */
    private List<FavoriteCarItem> favoriteItems = new ArrayList<>();
    private SearchCarListByIdsPresenter searchCarListPresenter;
    private HomePagePresenter homePagePresenter;
    private TitleBar titleBar;
    private String cityCode;
    /**
     * Passed to loadGuessLikeCars; falls back to Range(3, 5) when the settings hold none.
     */
    private Range pageRange;
    private final BarItem guessLikeBar = new BarItem("猜你喜欢", false);
    /**
     * Cache of recommendations that survives reloads: once it is non-empty, initData re-appends it
     * instead of requesting again.
     */
    private List<CarInfo> guessLikeCars = new ArrayList<>();
    private List<CarFavoriteEntity> favoriteList;
    /**
     * Comma-joined ids of the favorites, rebuilt on every initData and sent in one by-ids request.
     */
    private String carIds;
    /**
     * Single instances, so indexOf and remove in the delete callback can find the header and
     * placeholder rows again.
     */
    private FavoriteHeader favoriteHeader = new FavoriteHeader();
    private EmptyFavoriteItem emptyItem = new EmptyFavoriteItem();

    @Override
    public String getStatName() {
        return "收藏列表";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__my_favorite_fragment,container,false);
        titleBar=(TitleBar) view.findViewById(R.id.title_bar);
        // The right button clears every favorite; initData shows it only while FavoriteManager
        // returns a non-empty list.
        titleBar.setOnRightClickedListener(new TitleBar.OnRightClickedListener() {
            @Override
            public void onRightClicked() {
                clearAllFavorites();
            }
        });
        titleBar.setOnLeftClickedListener(new TitleBar.OnLeftClickedListener() {
            @Override
            public void onLeftClicked() {
                if (!isFinished()) {
                    getActivity().finish();
                }
            }
        });
        recyclerView=(RecyclerView)view.findViewById(R.id.favorite_recyclerview);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets its items list and its binders here, before initData adds any row, so
        // each row class already has a binder when the list is filled.
        adapter=new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        items=new Items();
        adapter.setItems(items);
        setupAdapter();

        searchCarListPresenter = new SearchCarListByIdsPresenter(new CarListByIdsApi());
        searchCarListPresenter.attachView(this);

        homePagePresenter=new HomePagePresenter();
        homePagePresenter.attachView(this);
        pageRange = DnaSettings.getInstance(getActivity()).getPageRange();
        if (pageRange == null) {
            pageRange = new Range(3, 5);
        }
        // An empty city code from CityManager is replaced by "110000" so the recommendation
        // request always has a city.
        cityCode = CityManager.getInstance().getCurrentCityCode();
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = "110000";
        }
        // The receiver is registered on the context from CallalinConfig, the same one
        // onDestroyView unregisters from.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(addSuccessReceiver, filter);
        }
        return view;
    }

    /**
     * Removes favorites one at a time, then rebuilds the list through initData. With no favorites
     * nothing is removed or rebuilt, yet the progress dialog still opens and closes and the
     * success toast still shows.
     */
    private void clearAllFavorites() {
        final ProgressDialog progressDialog= ToastUtils.showProgressDialog(getActivity(),"正在清空...");
        List<CarFavoriteEntity> favoriteEntities = FavoriteManager.getInstance().getAllFavorites();
        if (CollectionUtils.isNotEmpty(favoriteEntities)) {
            for (int i = 0; i < favoriteEntities.size(); i++) {
                FavoriteManager.getInstance().removeFavorite(favoriteEntities.get(i));
            }
            reloadFavorites();
        }
        progressDialog.dismiss();
        ToastUtils.showToast("清空成功");
    }

    @Override
    protected void initData() {
        // initData is rerun on every reload, so the wrappers, rows and id string are reset first
        // to avoid duplicates.
        favoriteItems.clear();
        items.clear();
        carIds = null;
        favoriteList = FavoriteManager.getInstance().getAllFavorites();
        titleBar.setShowRight(CollectionUtils.isNotEmpty(favoriteList));
        if (CollectionUtils.isNotEmpty(favoriteList)) {
            // Entries that are null or have an empty carid are skipped entirely. Example: ids "a",
            // "" and "b" give carIds "a,b" and rows [header, itemA, itemB].
            for (CarFavoriteEntity carFavoriteEntity:favoriteList) {
                if (carFavoriteEntity != null && !(StringUtils.isEmpty(carFavoriteEntity.carid))) {
                    FavoriteCarItem item = new FavoriteCarItem();
                    item.setFavoriteEntity(carFavoriteEntity);
                    favoriteItems.add(item);
                    if (StringUtils.isEmpty(carIds)) {
                        carIds = carFavoriteEntity.carid;
                    } else {
                        carIds = carIds + "," + carFavoriteEntity.carid;
                    }
                }
            }

            // If every favorite has an empty id, no header, no rows and no empty placeholder are
            // added, though the clear button stays visible.
            if (StringUtils.isNotEmpty(carIds)) {
                // The details arrive later in onFavoriteCarsByIdsLoaded, which fills in the
                // wrappers added just below.
                searchCarListPresenter.loadCarsByIds(carIds);
                items.add(favoriteHeader);
                items.addAll(favoriteItems);
                adapter.notifyDataSetChanged();
            }

        } else {
            items.add(emptyItem);
        }

        // Cached recommendations are appended straight after the favorites; otherwise the list is
        // refreshed first so favorites render before the request returns and onGuessLikeLoaded
        // appends them.
        if (CollectionUtils.isNotEmpty(guessLikeCars)) {
            items.add(guessLikeBar);
            items.addAll(guessLikeCars);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            homePagePresenter.loadGuessLikeCars(cityCode, pageRange);
        }
    }

    private void reloadFavorites() {
        initData();
    }

    private void setupAdapter() {
        // Binder for favorite rows; its delete listener asks for confirmation and then edits the
        // displayed list without a full reload.
        final FavoriteDeleteBinder deleteBinder = new FavoriteDeleteBinder(getActivity(), "", getActivity().getSupportFragmentManager());
        deleteBinder.setOnDeleteListener(new FavoriteDeleteBinder.OnDeleteListener() {
            @Override
            public void onDeleteClicked(Context context, final FavoriteCarItem item) {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("确定删除该条信息?", "确定", "取消");
                dialog.setOnButtonClickListener(new ConfirmDialogFragment.OnDialogButtonClickListener() {
                    @Override
                    public void onButtonClicked(int which) {
                        // Only button index 0 proceeds; any other button closes the dialog with no
                        // change.
                        if (which == 0 && item != null) {
                            final ProgressDialog progressDialog= ToastUtils.showProgressDialog(getActivity(),"正在删除...");
                            FavoriteManager.getInstance().deleteFavorite(item.getFavoriteEntity(), new ResultCallback<Boolean>() {
                                @Override
                                public void onReceivedValue(Boolean result) {
                                    progressDialog.dismiss();
                                    if (result) {
                                        // Reread the adapter's own list so the removal applies to
                                        // exactly what is on screen.
                                        items=(Items)adapter.getItems();
                                        // Skips the list edit when the row is already gone, yet
                                        // the success toast still shows.
                                        if (items.indexOf(item) >=0) {
                                            items.remove(item);
                                            boolean hasFavoriteItem=false;
                                            // Looks for any remaining favorite row; recommendation
                                            // rows do not count.
                                            for (int i=0; i<items.size();i++) {
                                                if (items.get(i) instanceof FavoriteCarItem) {
                                                    hasFavoriteItem=true;
                                                    break;
                                                }
                                            }
                                            // Last favorite removed: swap the header for the empty placeholder
                                            if (items == null || (!hasFavoriteItem && items.indexOf(emptyItem)<0)){
                                                if (items == null) {
                                                    items=new Items();
                                                }
                                                if (items.indexOf(favoriteHeader) >= 0) {
                                                    items.remove(favoriteHeader);
                                                }
                                                // Inserted at index 0 so the placeholder sits above
                                                // any recommendation rows, where the header was.
                                                items.add(0, emptyItem);

                                                // With no favorites left there is nothing to clear,
                                                // so the clear button is hidden.
                                                titleBar.setShowRight(false);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                        ToastUtils.showToast("删除成功");
                                    } else {
                                        ToastUtils.showToast("删除失败");
                                    }
                                }
                            });
                        }
                    }
                });
                dialog.show(MyFavoriteFragment.this.getFragmentManager(), null);
            }
        });
        adapter.register(FavoriteCarItem.class, deleteBinder);
        adapter.register(FavoriteHeader.class, new FavoriteHeaderBinder(getActivity()));
        adapter.register(EmptyFavoriteItem.class, new EmptyFavoriteBinder(getActivity()));
        adapter.register(BarItem.class, new BarItemBinder());
        // CarInfo rows are the recommendation cars appended after the bar item.
        adapter.register(CarInfo.class, new CarInfoBinder(getActivity(), "猜你喜欢", getFragmentManager(), false));
    }

    /**
     * Callbacks from here through onSerialStatsError do nothing; only the by-ids results below are
     * used.
     */
    @Override
    public void onCarsLoaded(List<CarInfo> carList) {

    }

    @Override
    public void onCarsError(int errorCode, String message) {

    }

    @Override
    public void onCarsNetError(String message) {

    }

    @Override
    public void hasMorePage(boolean hasMorePage) {

    }

    @Override
    public void onBrandsLoaded(List<CarBrandInfo> carBrandList) {

    }

    @Override
    public void onBrandsError(String message) {

    }

    @Override
    public void onSerialStatsLoaded(List<CarSerialStats> carSeries) {

    }

    @Override
    public void onSerialStatsError(String message) {

    }

    /**
     * Result of loadCarsByIds issued in initData.
     */
    @Override
    public void onFavoriteCarsByIdsLoaded(List<CarInfo> carList) {
        Logger.d("optimus", "我的收藏根据ids获取到列表成功");
        // Nothing changes when either list is empty. A returned car is attached to the favorite with
        // the same id.
        if (CollectionUtils.isNotEmpty(carList) && CollectionUtils.isNotEmpty(favoriteItems)) {
            for (int i = 0; i < favoriteItems.size(); i++) {
                FavoriteCarItem item = favoriteItems.get(i);
                if (item != null && item.getFavoriteEntity() != null
                        && StringUtils.isNotEmpty(item.getFavoriteEntity().carid)) {
                    // Each wrapper is compared with every returned car; a favorite whose id is
                    // absent keeps no car info, and if several cars share its id the last one
                    // wins.
                    for (int j = 0; j < carList.size(); j++) {
                        CarInfo car = carList.get(j);
                        if (car != null
                                && item.getFavoriteEntity().carid.equals(car.getId())) {
                            // The same object as item, so the row already in items picks up the
                            // car on the next refresh.
                            favoriteItems.get(i).setCarInfo(car);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors are only logged; favorite rows stay on screen without car details.
     */
    @Override
    public void onFavoriteCarsByIdsError(int errorCode, String message) {
        Logger.d("optimus", "我的收藏根据ids获取到列表Error");
    }

    /**
     * Network failures are handled the same way, logged only.
     */
    @Override
    public void onFavoriteCarsByIdsNetError(String message) {
        Logger.d("optimus", "我的收藏根据ids获取到列表NetError");
    }

    @Override
    public void onMerchantLoaded(MerchantInfo merchantInfo) {

    }

    @Override
    public void onMerchantError(String message) {

    }

    @Override
    public void onHistoryLoaded(BrowseHistory browseHistory) {

    }

    @Override
    public void onHistoryError(String message) {

    }

    @Override
    public void onStatsLoaded(CarStatsInfo carStatsInfo) {

    }

    @Override
    public void onStatsError(String message) {

    }

    /**
     * Adds the cars to the cache and appends the bar and cars at the end of items. An empty result
     * adds nothing, so the next initData requests again.
     */
    @Override
    public void onGuessLikeLoaded(List<CarInfo> carList) {
        Logger.d("optimus", "我的收藏获取猜你喜欢列表成功");
        if (CollectionUtils.isNotEmpty(carList)) {
            guessLikeCars.addAll(carList);
            items.add(guessLikeBar);
            items.addAll(guessLikeCars);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure no bar is added and the cache stays empty, so the next reload retries.
     */
    @Override
    public void onGuessLikeError(String message) {
        Logger.d("optimus", "我的收藏获取猜你喜欢列表失败Error");
    }

    @Override
    public void onHotStagesLoaded(@NonNull HotStages hotStages) {

    }

    @Override
    public void onHotStagesError(String message) {

    }

    @Override
    public void onHotStagesNetError(String message) {

    }

    @Override
    public void onExtraCarsLoaded(List<CarInfo> carList) {

    }

    /**
     * Rebuilds the whole list when another screen broadcasts that a favorite was added.
     */
    private BroadcastReceiver addSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, although the filter registered in initViews
            // already limits delivery to this action.
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.favorite.ADD_SUCCESS")) {
                // Skips the reload if the adapter has not been created yet.
                if (adapter != null) {
                    reloadFavorites();
                }
            }
        }
    };

    @Override
    public void onExtraCarsError(String message) {

    }

    @Override
    public void onMerchantsLoaded(List<GoldMedalMerchantEntity> merchantList) {

    }

    /**
     * Pairs with the registration in initViews so the receiver does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Any exception from unregistering is logged and not rethrown, so view teardown always
            // completes.
            try {
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(addSuccessReceiver);
            } catch (Exception e) {
                Logger.e("optimus", "Unregister exception", e);
            }
        }
    }

}
