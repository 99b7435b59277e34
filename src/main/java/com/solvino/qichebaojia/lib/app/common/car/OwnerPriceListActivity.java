/*
 * Shows the list of owner-reported purchase prices for one car model, or for all models of a
 * series, with sort and invoice filters, a city selector, sharing and a switcher for the model.
 * The car passed in the launch intent drives every request. initData asks the presenter for the
 * first page and for the price summary, and the presenter answers through the IOwnerPriceListView
 * callbacks, which fill the adapter, the summary header and the load states. Changing the city,
 * sort order, invoice filter or model updates the activity's state and then reloads through
 * initData, usually by calling autoRefresh. Paging reuses the same state, so later pages keep the
 * filters of the first.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.LoginGuideDialog;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.common.car.presenter.OwnerPriceListPresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IOwnerPriceListView;
import com.solvino.qichebaojia.lib.app.common.car.widget.OwnerPriceSummaryLayout;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.CaptureActivityProgramDataProvider;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerPriceListActivity extends BaseActivity implements View.OnClickListener, OwnerPriceCarListFragment.OnSelectCarListener, IOwnerPriceListView {
    /**
     * Request code for the city picker, matched in onActivityResult to apply the chosen area.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_SERIAL = "serial";

    Toolbar toolbar;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvSubTitle;
    TextView tvMenuLocation;
    ImageView ivShare;

    View layoutConditionSort;
    TextView tvConditionSort;
    View layoutConditionInvoice;
    TextView tvConditionInvoice;

    PtrFrameLayout refreshView;
    LoadView loadView;
    ListView listView;
    View maskContainer;

    View layoutSort;
    ViewGroup layoutSortTimeNear;
    ViewGroup layoutSortTimeFar;
    ViewGroup layoutSortPriceLow;
    ViewGroup layoutSortPriceHigh;

    View layoutInvoice;
    ViewGroup layoutInvoiceNoLimit;
    ViewGroup layoutInvoiceHas;

    LoadMoreView loadMoreView;

    View vPublish;

    OwnerPriceListPresenter presenter;
    OwnerPriceListAdapter adapter;

    OwnerPriceSummaryLayout layoutSummary;

    CarEntity car;
    SerialEntity serial;

    /**
     * Model groups for the model picker; stays null until onGetCarList delivers them, and the
     * picker cannot open before then.
     */
    List<OwnerPriceCarGroupEntity> carList;

    /**
     * Sort code sent with every list request, set through changeOrderType: 1 is purchase time
     * newest first, 2 is oldest first, 3 is price low to high, 4 is price high to low.
     */
    int orderType = 1;// 排序, 1-购买时间由近到远

    /**
     * When true, only prices with an invoice are requested; false means no invoice filter.
     */
    boolean needInvoice = false;// 是否有发票

    /**
     * Does nothing when car is null. A context that is not an Activity has no task to start into,
     * so FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void launch(Context context, CarEntity car) {
        if (car != null) {
            Intent intent = new Intent(context, OwnerPriceListActivity.class);
            intent.putExtra(EXTRA_CAR, car);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument launch, but also passes the series; the share action uses its price
     * range when the car has no guide price.
     */
    public static void launch(Context context, CarEntity car, SerialEntity serial) {
        if (car != null) {
            Intent intent = new Intent(context, OwnerPriceListActivity.class);
            intent.putExtra(EXTRA_CAR, car);
            if (serial != null)
                intent.putExtra(EXTRA_SERIAL, serial);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__owner_price_list_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The car is required, and a missing one is reported through argumentsInvalid(); the
        // series is optional and may stay null.
        car = (CarEntity) savedInstanceState.getSerializable(EXTRA_CAR);
        if (car == null) {
            argumentsInvalid();
        }
        serial = (SerialEntity) savedInstanceState.getSerializable(EXTRA_SERIAL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车主价格");

        toolbar = (Toolbar) findViewById(R.id.owner_price_list_toolbar);
        ivBack = (ImageView) toolbar.findViewById(R.id.iv_owner_price_list_navigation_button);
        tvTitle = (TextView) toolbar.findViewById(R.id.tv_owner_price_list_title);
        tvSubTitle = (TextView) toolbar.findViewById(R.id.tv_owner_price_list_sub_title);
        tvMenuLocation = (TextView) toolbar.findViewById(R.id.tv_owner_price_list_menu_location);
        ivShare = (ImageView) toolbar.findViewById(R.id.iv_owner_price_menu_share);

        layoutConditionSort = findViewById(R.id.layout_owner_price_list_condition_sort);
        tvConditionSort = (TextView) layoutConditionSort.findViewById(R.id.tv_owner_price_list_condition_sort);

        layoutConditionInvoice = findViewById(R.id.layout_owner_price_list_condition_invoice);
        tvConditionInvoice = (TextView) layoutConditionInvoice.findViewById(R.id.tv_owner_price_list_condition_invoice);

        refreshView = (PtrFrameLayout) findViewById(R.id.layout_owner_price_list_refresh_view);
        loadView = (LoadView) findViewById(R.id.layout_owner_price_list_load_view);
        listView = (ListView) findViewById(R.id.lv_owner_price_list_list);
        maskContainer = findViewById(R.id.layout_owner_price_list_filter_mask_container);

        layoutSort = findViewById(R.id.layout_owner_price_list_sort);
        layoutSortTimeNear = (ViewGroup) layoutSort.findViewById(R.id.layout_owner_price_list_sort_time_near);
        layoutSortTimeFar = (ViewGroup) layoutSort.findViewById(R.id.layout_owner_price_list_sort_time_far);
        layoutSortPriceLow = (ViewGroup) layoutSort.findViewById(R.id.layout_owner_price_list_sort_price_low);
        layoutSortPriceHigh = (ViewGroup) layoutSort.findViewById(R.id.layout_owner_price_list_sort_price_high);

        layoutInvoice = findViewById(R.id.layout_owner_price_list_invoice);
        layoutInvoiceHas = (ViewGroup) layoutInvoice.findViewById(R.id.layout_owner_price_list_invoice_has);
        layoutInvoiceNoLimit = (ViewGroup) layoutInvoice.findViewById(R.id.layout_owner_price_list_invoice_no_limit);

        vPublish = findViewById(R.id.iv_owner_price_publish);

        // 初始化 toolbar
        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(this);
        // mutate() gives this icon its own drawable state, so the tint does not spread to other
        // users of the same resource.
        Drawable pulldownIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.mcbd__gengduoxuanze).mutate());
        DrawableCompat.setTint(pulldownIcon, ContextCompat.getColor(this, R.color.core__title_bar_text_color));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, pulldownIcon, null);
        tvTitle.setText(car.getSerialName());
        // Subtitle is "all models" for the ALL car; otherwise it shows the model year before the
        // name when a year exists. onSelectCar repeats the same rule.
        if (CarEntity.ALL.equals(car)) {
            tvSubTitle.setText("全部车型");
        } else if (StringUtils.isNotEmpty(car.getYear())) {
            tvSubTitle.setText(car.getYear() + "款 " + car.getName());
        } else {
            tvSubTitle.setText(car.getName());
        }
        ((View) tvTitle.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title does nothing until the model list has loaded; car-list errors
                // are ignored, so after a failure the picker stays unavailable.
                if (CollectionUtils.isNotEmpty(carList)) {
                    showCarList();
                }
            }
        });
        tvMenuLocation.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        tvMenuLocation.setOnClickListener(this);
        ivShare.setOnClickListener(this);

        // 初始化汇总统计
        layoutSummary = new OwnerPriceSummaryLayout(this);
        // The header is added before setAdapter and removed right after. On older platform
        // versions this makes the ListView wrap the adapter for headers, so onGetPriceSummary can
        // add the header again later.
        listView.addHeaderView(layoutSummary, null, false);
        adapter = new OwnerPriceListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.removeHeaderView(layoutSummary);

        presenter = new OwnerPriceListPresenter();
        presenter.setView(this);

        refreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull to refresh, or an autoRefresh call, reloads the first page and the
                // summary with the current filters.
                initData();
            }
        });
        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadView.setStatus(LoadView.Status.ON_LOADING);
                // The retry button also fetches the model list again, since nothing else retries a
                // failed model-list request.
                presenter.getCarList(car.getSerialId());
                initData();
            }
        });
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(10);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Later pages use the same area, invoice flag and sort order as the first page, so
                // the pages fit together.
                presenter.getMoreOwnerPriceList(car.getSerialId(), car.getId(), AreaContext.getInstance().getCurrentAreaCode(), needInvoice, orderType);
            }
        });
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);

        layoutConditionSort.setOnClickListener(this);

        layoutConditionInvoice.setOnClickListener(this);

        maskContainer.setOnClickListener(this);

        // The initial highlights match the defaults of orderType = 1 and needInvoice = false.
        selectSortView(layoutSortTimeNear);
        selectInvoiceView(layoutInvoiceNoLimit);

        layoutSortTimeNear.setOnClickListener(this);
        layoutSortTimeFar.setOnClickListener(this);
        layoutSortPriceLow.setOnClickListener(this);
        layoutSortPriceHigh.setOnClickListener(this);

        layoutInvoiceNoLimit.setOnClickListener(this);
        layoutInvoiceHas.setOnClickListener(this);

        vPublish.setOnClickListener(this);

        // The model list is requested once here; it is fetched again only by the load view's
        // retry.
        presenter.getCarList(car.getSerialId());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts any header; a null item is skipped.
                OwnerPriceEntity entity = (OwnerPriceEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    UserBehaviorStatisticsUtils.onEvent(OwnerPriceListActivity.this, "点击单个车主价格");
                    OwnerPriceDetailActivity.launch(OwnerPriceListActivity.this, entity);
                }
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Back handling is enabled again only after every fragment, such as the model
                // picker, has left the back stack.
                setBackEnable(OwnerPriceListActivity.this.getSupportFragmentManager().getBackStackEntryCount() == 0);
            }
        });
    }

    @Override
    protected void initData() {
        // An id above zero is a single model and gets a price summary header. Any other id, as
        // with all models, removes the header instead.
        long carId = car.getId();
        presenter.getOwnerPriceList(car.getSerialId(), carId, AreaContext.getInstance().getCurrentAreaCode(), needInvoice, orderType);
        if (carId > 0) {
            presenter.getCarPriceSummary(carId);
        } else {
            onNoPriceSummary();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick that carries data changes the city; the area is stored, the label
        // is updated, and autoRefresh reloads the list with the new area code.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            if (data != null) {
                AreaContext.handleSelectCityResult(data);
                tvMenuLocation.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
                refreshView.autoRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While a filter panel or its mask is visible, Back closes the panels and clears both
            // tab highlights instead of leaving the screen.
            if (maskContainer.getVisibility() != View.GONE) {
                closeAllConditionPanel();
                layoutConditionInvoice.setSelected(false);
                layoutConditionSort.setSelected(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCarList() {
        // The current car id is passed so the picker knows which model is chosen; the picker's
        // choice comes back through onSelectCar.
        OwnerPriceCarListFragment fragment = OwnerPriceCarListFragment.newInstance(car.getSerialName(), carList, car.getId());
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out,
                        R.anim.core__bottom_panel_in, R.anim.core__bottom_panel_out)
                .add(R.id.layout_owner_price_list_frag_container, fragment, "car")
                .addToBackStack("car")
                .commitAllowingStateLoss();
        // Back handling is turned off at once, since the commit is asynchronous and the back-stack
        // listener fires only after the fragment is added.
        setBackEnable(false);
    }

    /**
     * 显示排序面板
     */
    private void showSortPanel() {
        animateShowPanel(layoutSort);
    }

    /**
     * 显示发票面板
     */
    private void showInvoicePanel() {
        animateShowPanel(layoutInvoice);
    }

    @SuppressWarnings("deprecation")
    private void animateShowPanel(View view) {
        // The mask is shown with the panel so that a tap outside the panel reaches onClick and
        // closes it.
        maskContainer.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        ensureViewHeight(view);

        // The panel starts one full height above its place and slides down to a translation of 0.
        view.setTranslationY(-view.getMeasuredHeight());
        view.animate().translationY(0).start();
    }

    /**
     * A panel that has just become visible has not been laid out yet and its height is 0, so it is
     * measured here, bounded by the list width and the window height, to give animateShowPanel a
     * height to slide from.
     */
    private void ensureViewHeight(View view) {
        if (view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getWindow().getDecorView().getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    /**
     * 关闭所有筛选面板
     */
    private void closeAllConditionPanel() {
        maskContainer.setVisibility(View.GONE);
        // Running slide animations are cancelled so that a half-finished animation does not keep
        // moving a hidden panel.
        layoutSort.animate().cancel();
        layoutInvoice.animate().cancel();
        layoutSort.setVisibility(View.GONE);
        layoutInvoice.setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "车主价格列表页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Returns null when there is no car. putIfGtZero leaves out an id of zero or less, so
        // all-models pages report only the series id.
        if (car == null)
            return null;

        PropertiesBuilder builder = new PropertiesBuilder();
        builder.putIfGtZero("seriesId", car.getSerialId());
        builder.putIfGtZero("modelId", car.getId());
        return builder.buildProperties();
    }

    @Override
    public void onGetOwnerPriceList(List<OwnerPriceEntity> list) {
        // The first page replaces all rows; an empty result shows the no-data state.
        // refreshComplete ends the pull indicator on success and on each error path.
        adapter.replaceAll(list);
        if (CollectionUtils.isEmpty(list)) {
            loadView.setStatus(LoadView.Status.NO_DATA);
        } else {
            loadView.setStatus(LoadView.Status.HAS_DATA);
        }
        refreshView.refreshComplete();
    }

    @Override
    public void onGetOwnerPriceListError(int errorCode, String message) {
        loadView.setStatus(LoadView.Status.ERROR);
        refreshView.refreshComplete();
    }

    @Override
    public void onGetOwnerPriceListNetError(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
        refreshView.refreshComplete();
    }

    @Override
    public void onGetMoreOwnerPriceList(List<OwnerPriceEntity> list) {
        // An empty page adds nothing to the list; whether more pages follow is set separately by
        // hasMorePage.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.addAll(list);
        }
    }

    @Override
    public void onGetMoreOwnerPriceListError(int errorCode, String message) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetMoreOwnerPriceListNetError(String message) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetCarListNetError(String message) {
        // 忽略
    }

    @Override
    public void onGetCarListError(int errorCode, String message) {
        // 忽略
    }

    @Override
    public void onGetCarList(List<OwnerPriceCarGroupEntity> carList) {
        this.carList = carList;
    }

    @Override
    public void onGetPriceSummary(CarOwnerPriceSummaryEntity summary) {
        // The header is removed before it is added again, so a repeated refresh leaves only one
        // summary header in the list.
        listView.removeHeaderView(layoutSummary);
        layoutSummary.update(summary);
        listView.addHeaderView(layoutSummary, null, false);
    }

    @Override
    public void onNoPriceSummary() {
        // Called directly by initData when there is no single model, as well as by the presenter.
        listView.removeHeaderView(layoutSummary);
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void onClick(View v) {
        if (v == ivShare) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击分享");
            ShareManager.Params params = new ShareManager.Params("qichebaojia-serial");
            // The share path carries model id, series id and city code. For all models the carId
            // field is empty, the page is "index", and the model name is not added to the series
            // name.
            String url = String.format("/pages/car/ownerprice/ownerprice?modelId=%1$s&seriesId=%2$s&cityCode=%3$s",
                    car.getId(), car.getSerialId(), AreaContext.getInstance().getCurrentAreaCode());
            Map<String, String> map = new HashMap<>();
            map.put("serialId", String.valueOf(car.getSerialId()));
            map.put("carId", car.getId() > 0 ? String.valueOf(car.getId()) : "");
            map.put("page", car.getId() > 0 ? "car" : "index");
            map.put("serialName", car.getSerialName() + (car.getId() > 0 ? car.getName() : ""));

            // The guide price uses the car's own price when it is above zero, otherwise the
            // series' min and max range when a series was passed, otherwise an empty string.
            map.put("guidePrice", car.getPrice() > 0
                    ? McbdUtils.formatPriceWithOutW(car.getPrice()) + "万"
                    : serial != null ? McbdUtils.formatPriceWithOutW(serial.getMinPrice(), serial.getMaxPrice()) + "万" : "");
            params.setShareData(map);
            ShareManager.getInstance().share(McbdShareDialog.newInstance(
                            new CaptureActivityProgramDataProvider(
                                    url,
                                    this
                            )
                    ),
                    params,
                    new DefaultShareCallback()
            );
        } else if (v == tvMenuLocation) {
            AreaContext.startSelectCityActivityForResult(this, REQUEST_CODE_LOCATION);
        } else if (v == ivBack) {
            UserBehaviorStatisticsUtils.onEventClickBack(this);
            finish();
        } else if (v == maskContainer) {
            closeAllConditionPanel();
            layoutConditionInvoice.setSelected(false);
            layoutConditionSort.setSelected(false);
        } else if (v == layoutConditionSort) {
            // Opening one tab first closes every panel and clears the other tab. A second tap on a
            // selected tab only clears its highlight, because its panel is already closed.
            closeAllConditionPanel();
            layoutConditionInvoice.setSelected(false);

            if (layoutConditionSort.isSelected()) {
                layoutConditionSort.setSelected(false);
            } else {
                layoutConditionSort.setSelected(true);
                showSortPanel();
            }
        } else if (v == layoutConditionInvoice) {
            closeAllConditionPanel();
            layoutConditionSort.setSelected(false);

            if (layoutConditionInvoice.isSelected()) {
                layoutConditionInvoice.setSelected(false);
            } else {
                layoutConditionInvoice.setSelected(true);
                showInvoicePanel();
            }
        } else if (v == layoutSortTimeNear) {
            // changeOrderType reloads only when the code changes, so picking the current sort just
            // closes the panel.
            changeOrderType(1);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectSortView((ViewGroup) v);

            tvConditionSort.setText("购买时间从近到远");
        } else if (v == layoutSortTimeFar) {
            changeOrderType(2);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectSortView((ViewGroup) v);

            tvConditionSort.setText("购买时间从远到近");
        } else if (v == layoutSortPriceLow) {
            changeOrderType(3);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectSortView((ViewGroup) v);

            tvConditionSort.setText("价格从低到高");
        } else if (v == layoutSortPriceHigh) {
            changeOrderType(4);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectSortView((ViewGroup) v);

            tvConditionSort.setText("价格从高到低");
        } else if (v == layoutInvoiceHas) {
            // setNeedInvoice reloads only when the flag changes, like the sort options.
            setNeedInvoice(true);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectInvoiceView((ViewGroup) v);

            tvConditionInvoice.setText("有发票");
        } else if (v == layoutInvoiceNoLimit) {
            setNeedInvoice(false);
            closeAllConditionPanel();

            layoutConditionSort.setSelected(false);
            layoutConditionInvoice.setSelected(false);
            selectInvoiceView((ViewGroup) v);

            tvConditionInvoice.setText("不限发票");
        } else if (v == vPublish) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击发布按钮");
            // The publish target is given only the series id; LoginGuideDialog handles the
            // navigation.
            LoginGuideDialog.navigate("http://car.nav.example/publish-owner-price?serialId=" + car.getSerialId());
        }
    }

    /**
     * 选中排序条件
     *
     * @param view 选中的view
     */
    private void selectSortView(ViewGroup view) {
        // Each option's selected state is set to whether it is the view passed in, so exactly one
        // sort option keeps the check mark.
        selectConditionView(layoutSortPriceLow, view == layoutSortPriceLow);
        selectConditionView(layoutSortPriceHigh, view == layoutSortPriceHigh);
        selectConditionView(layoutSortTimeNear, view == layoutSortTimeNear);
        selectConditionView(layoutSortTimeFar, view == layoutSortTimeFar);
    }

    /**
     * 选中发票条件
     *
     * @param view 选中的view
     */
    private void selectInvoiceView(ViewGroup view) {
        selectConditionView(layoutInvoiceNoLimit, view == layoutInvoiceNoLimit);
        selectConditionView(layoutInvoiceHas, view == layoutInvoiceHas);
    }

    private void selectConditionView(ViewGroup view, boolean selected) {
        view.setSelected(selected);
        // The check mark goes at the right of the option's first child, and only when that child
        // is a TextView; a resource id of 0 removes it.
        if (view.getChildCount() > 0 && view.getChildAt(0) instanceof TextView) {
            ((TextView) view.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.mcbd__xuanzhonggou : 0, 0);
        }
    }

    private void changeOrderType(int orderType) {
        if (this.orderType != orderType) {
            this.orderType = orderType;
            // autoRefresh goes through the pull-to-refresh handler, which calls initData with the
            // new sort order.
            refreshView.autoRefresh();
        }
    }

    private void setNeedInvoice(boolean needInvoice) {
        if (this.needInvoice != needInvoice) {
            this.needInvoice = needInvoice;
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onSelectCar(CarEntity selectedCar) {
        // Choosing the model already shown does nothing.
        if (car == null || car.getId() != selectedCar.getId()) {
            if (CarEntity.ALL.equals(selectedCar)) {
                // For all models, a new CarEntity takes the ALL id and name plus the current
                // series' name and id, so later requests and sharing still target this series.
                CarEntity entity = new CarEntity();
                entity.setId(CarEntity.ALL.getId());
                entity.setName(CarEntity.ALL.getName());
                entity.setSerialName(car.getSerialName());
                entity.setSerialId(car.getSerialId());
                car = entity;
                tvSubTitle.setText("全部车型");
            } else {
                car = selectedCar;
                if (StringUtils.isNotEmpty(car.getYear())) {
                    tvSubTitle.setText(car.getYear() + "款 " + car.getName());
                } else {
                    tvSubTitle.setText(car.getName());
                }
            }
            // The loading state covers the list until the new model's first page and summary
            // arrive.
            loadView.setStatus(LoadView.Status.ON_LOADING);
            initData();
        }
    }
}
