/*
 * Shows a full-width dialog with up to ten recommended cars, followed by a "more" row. It runs in
 * one of two modes, set by the factory method used. With a car, recommendPresenter loads cars
 * priced within 20000 of that car. With a price range, filterPresenter loads cars filtered by the
 * range's bounds. Both presenters feed showItems and drive the LoadView status, and refreshing
 * reruns initData. The order of calls matters: onCreateView must bind the views and default the
 * range before onActivityCreated builds the adapter and the three presenters and then starts the
 * first load.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListView;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.RecommendDialogCarListPresenter;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.RecommendDialogMoreItemViewBinder;
import cn.callalin.drunkremind.android.lib.homepage.CarListViewBinder;
import cn.callalin.drunkremind.android.lib.model.entity.RecommendDialogMoreItem;
import cn.callalin.drunkremind.android.lib.widget.loadview.LoadStateView;
import cn.callalin.drunkremind.android.lib.widget.loadview.LoadView;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import contract.ClueSubmitView;
import contract.RecommendDialogCarListView;
import city.CityManager;
import helper.WebUtils;

import java.util.List;
import java.util.UUID;

import api.ClueSubmitApi;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import repository.BuyCarListFilterRepository;
import repository.RecommendDialogCarListRepository;

/**
 * 更多推荐车型列表
 */
public class RecommendCarDialog extends BaseDialogFragment {

    /**
     * Bound in onCreateView and used only from onActivityCreated onward, so both must be set
     * before any presenter callback arrives.
     */
    private LoadView loadView;
    private RecyclerView recyclerView;

    public final static String KEY_RECOMMEND_CITY_CODE = "recommend_city_code";
    public final static String KEY_RECOMMEND_CAR_INFO = "recommend_car_info";
    public final static String KEY_RECOMMEND_RANGE = "recommend_range";
    public final static String KEY_RECOMMEND_FROM_TYPE = "recommend_from_type";
    /**
     * FROM_TYPE_RANGE and FROM_TYPE_CAR pick the title, whether the bargain tag shows and how the
     * "more" row builds its filter; any other value matches neither branch.
     */
    public final static int FROM_TYPE_RANGE = 1;
    public final static int FROM_TYPE_CAR = 2;

    private String cityCode;
    private CarInfo carInfo;
    private ClueAddModel clueModel;
    private Range range;
    private int fromType;

    private Items items;
    private MultiTypeAdapter adapter;
    private ClueSubmitPresenter cluePresenter;
    private BuyCarListFilterPresenter filterPresenter;
    private RecommendDialogCarListPresenter recommendPresenter;

    /**
     * cityCode is stored only when it is non-empty, so initVariables reads null for it otherwise.
     * This factory never stores a car, which sends initData down the range branch.
     */
    public static RecommendCarDialog newInstanceByRange(Range range, String cityCode, int fromType) {
        RecommendCarDialog dialog = new RecommendCarDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOMMEND_FROM_TYPE, fromType);
        if (StringUtils.isNotEmpty(cityCode)) {
            bundle.putString(KEY_RECOMMEND_CITY_CODE, cityCode);
        }
        bundle.putSerializable(KEY_RECOMMEND_RANGE, range);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * No city code is stored here, so the recommendation request for this car goes out with a null
     * cityCode.
     */
    public static RecommendCarDialog newInstanceByCar(CarInfo carInfo, int fromType) {
        RecommendCarDialog dialog = new RecommendCarDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RECOMMEND_CAR_INFO, carInfo);
        bundle.putInt(KEY_RECOMMEND_FROM_TYPE, fromType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        cityCode = savedInstanceState.getString(KEY_RECOMMEND_CITY_CODE);
        carInfo = savedInstanceState.getParcelable(KEY_RECOMMEND_CAR_INFO);
        range = (Range) savedInstanceState.getSerializable(KEY_RECOMMEND_RANGE);
        // fromType reads as 0 when no value was stored, and 0 matches neither FROM_TYPE constant.
        fromType = savedInstanceState.getInt(KEY_RECOMMEND_FROM_TYPE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.optimus__recommend_car_list_dialog_fragment, container, false);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        loadView = (LoadView) contentView.findViewById(R.id.load_car_list);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_car_list);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The default range of 3 to 5 means the range-based load and title always have bounds,
        // even when the range factory was given null.
        if (range == null) {
            range = new Range(3, 5);
        }
        // The title depends on fromType. With FROM_TYPE_RANGE and non-empty price text, the price
        // text is formatted into the title. With FROM_TYPE_CAR, or when the text is empty, the
        // generic title is used. Any other fromType with non-empty text leaves the layout's own
        // title untouched.
        if (fromType != FROM_TYPE_CAR && !StringUtils.isEmpty(DnaSettings.getInstance(CallalinConfig.getContext()).getPriceRangeText(range))) {
            if (fromType == FROM_TYPE_RANGE) {
                tvTitle.setText(String.format("%1$s 精品二手车", DnaSettings.getInstance(CallalinConfig.getContext()).getPriceRangeText(range)));
            }
        } else {
            tvTitle.setText("更多推荐二手车");
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window is only adjusted when it exists; it is made as wide as the screen in pixels,
        // wraps its height, stays centred and can be cancelled by tapping outside.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        items = new Items();
        adapter = new MultiTypeAdapter(items);
        CarListViewBinder carListViewBinder =
                new CarListViewBinder(getActivity(), "猜你喜欢", true, true, getFragmentManager());
        // Tapping a car only closes this dialog; what the tap opens is left to the binder.
        carListViewBinder.setOnCarClickListener(new CarListViewBinder.OnCarClickListener() {
            @Override
            public void onCarClick(Context context, CarInfo carInfo) {
                dismiss();
            }
        });
        carListViewBinder.setShowInquiryButton(true);
        carListViewBinder.setShowConsignmentTag(false);
        // The bargain tag is shown only in car mode and hidden in range mode; any other fromType
        // leaves the binder's default.
        if (fromType == FROM_TYPE_CAR) {
            carListViewBinder.setShowBargainTag(true);
        } else if (fromType == FROM_TYPE_RANGE) {
            carListViewBinder.setShowBargainTag(false);
        }
        carListViewBinder.setOnInquiryClickListener(new CarListViewBinder.OnInquiryClickListener() {
            @Override
            public void onInquiryClick(CarInfo carInfo) {
                submitClue(carInfo);
            }
        });
        adapter.register(CarInfo.class, carListViewBinder);
        adapter.register(RecommendDialogMoreItem.class, new RecommendDialogMoreItemViewBinder(new RecommendDialogMoreItemViewBinder.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                // The filter is in units of 10000 and is rounded from the car price. For example,
                // a price of 85000 rounds 8.5 to 9, which gives min 7 and max 11. A price of 15000
                // rounds to 2, so min would be 0 and is replaced by Integer.MIN_VALUE. With no
                // price, the filter is left empty.
                FilterParam filterParam = new FilterParam();
                if (fromType == FROM_TYPE_CAR) {
                    if (carInfo != null && carInfo.price != null) {
                        int minPriceWan = (int) Math.round(carInfo.price.doubleValue() / 10000d) - 2;
                        filterParam.setMinPrice(minPriceWan > 0 ? minPriceWan : Integer.MIN_VALUE);
                        filterParam.setMaxPrice((int) Math.round(carInfo.price.doubleValue() / 10000d) + 2);
                    }
                    WebUtils.openBuyCarList(getActivity(), filterParam, -1);
                } else if (fromType == FROM_TYPE_RANGE) {
                    // range was already defaulted in onCreateView, so the 3-to-5 fallback here
                    // only applies if that step did not run first.
                    if (range != null) {
                        filterParam.setMinPrice(range.from);
                        filterParam.setMaxPrice(range.to);
                    } else {
                        filterParam.setMinPrice(3);
                        filterParam.setMaxPrice(5);
                    }
                    WebUtils.openBuyCarList(getActivity(), filterParam, -1);
                }
            }
        }));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A refresh shows the loading state first, then repeats the same load that
        // onActivityCreated started.
        loadView.setOnRefreshListener(new LoadStateView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadView.setStatus(LoadView.Status.ON_LOADING);
                initData();
            }
        });

        filterPresenter = new BuyCarListFilterPresenter(new BuyCarListFilterRepository());
        recommendPresenter = new RecommendDialogCarListPresenter(new RecommendDialogCarListRepository());

        filterPresenter.setView(new BuyCarListView() {
            @Override
            public void onCarListLoaded(int cursor, List<CarInfo> result) {
                showItems(result);
                loadView.setStatus(LoadView.Status.HAS_DATA);
            }

            @Override
            public void onCarListLoadError(int errorCode, String errorMessage) {
                loadView.setStatus(LoadView.Status.ERROR);
            }

            @Override
            public void onCarListNetworkError(String msg) {
                loadView.setStatus(LoadView.Status.NO_NETWORK);
            }
        });

        recommendPresenter.setView(new RecommendDialogCarListView() {
            @Override
            public void onRecommendListLoaded(List<CarInfo> list) {
                showItems(list);
                loadView.setStatus(LoadView.Status.HAS_DATA);
            }

            @Override
            public void onRecommendListError(int code, String msg) {
                loadView.setStatus(LoadView.Status.ERROR);
            }

            @Override
            public void onRecommendListNetworkError(String msg) {
                loadView.setStatus(LoadView.Status.NO_NETWORK);
            }

            @Override
            public void hasMorePage(boolean hasMore) {

            }
        });

        // Each inquiry's result is reported only as a toast. Success text appears only when the
        // result is exactly true; a false or null result shows nothing.
        cluePresenter = new ClueSubmitPresenter(new ClueSubmitApi());
        cluePresenter.setQuickSubmit(true);
        cluePresenter.attachView(new ClueSubmitView() {
            @Override
            public void onClueSubmitSuccess(Boolean result) {
                if (result != null && result) {
                    ToastUtils.showToast("询价成功！");
                }
            }

            @Override
            public void onClueSubmitError(int code, String msg) {
                ToastUtils.showToast("询价失败");
            }

            @Override
            public void onClueSubmitNetError(String msg) {
                ToastUtils.showToast("询价失败,请检查网络!");
            }
        });

        initData();
    }

    /**
     * The mode is chosen by whether carInfo is present, not by fromType. For a car priced at
     * 85000, the request asks for 10 cars between 65000 and 105000. If the price is 15000, the
     * lower bound falls below zero and is replaced by Integer.MIN_VALUE. If the price is null,
     * both bounds are 0. Without a car and without a range, nothing is loaded and the LoadView
     * keeps its current status.
     */
    private void initData() {
        if (carInfo != null) {
            int lowPrice = 0;
            int highPrice = 0;
            if (carInfo.price != null) {
                highPrice = carInfo.price.intValue() + 20000;
                lowPrice = carInfo.price.intValue() - 20000 > 0 ? carInfo.price.intValue() - 20000 : Integer.MIN_VALUE;
            }
            recommendPresenter.loadRecommendCarList(cityCode, 10, lowPrice, highPrice);
        } else {
            if (range != null) {
                FilterParam filterParams = new FilterParam();
                filterParams.setMinPrice(range.from);
                filterParams.setMaxPrice(range.to);
                filterPresenter.loadCarList(filterParams, cityCode);
            }
        }
    }

    /**
     * The list is rebuilt from scratch each time and capped at ten cars; for example, 15 results
     * give 10 car rows plus the "more" row. The "more" row is appended even when the list is null
     * or empty, so a failed search still shows a way into the full list.
     */
    private void showItems(List<CarInfo> carInfoList) {
        items.clear();
        if (CollectionUtils.isNotEmpty(carInfoList)) {
            if (carInfoList.size() > 10) {
                items.addAll(carInfoList.subList(0, 10));
            } else {
                items.addAll(carInfoList);
            }
        }
        items.add(new RecommendDialogMoreItem());
        adapter.notifyDataSetChanged();
    }


    /**
     * clueModel is overwritten on every inquiry, so it always holds the most recent submission.
     */
    private void submitClue(final CarInfo carInfo) {
        clueModel = buildClueModel(carInfo);
        cluePresenter.submitClue(clueModel);
    }

    /**
     * Builds the inquiry from the tapped car and the stored user details. An empty user name falls
     * back to a string resource. Missing series or model become -1, and a missing price stays
     * null. carCityCode is set only when the car has a city.
     */
    private ClueAddModel buildClueModel(CarInfo carInfo) {
        ClueAddModel clueModel = new ClueAddModel();
        if (StringUtils.isEmpty(ClueUtils.getUserName(getContext()))) {
            clueModel.userName = getResources().getString(R.string.optimus__car_consumer);
        } else {
            clueModel.userName = ClueUtils.getUserName(getContext());
        }
        clueModel.userPhone = ClueUtils.getUserPhone(getContext());
        // A fresh random UUID gives every submission its own order id, even when the same car is
        // inquired about twice.
        clueModel.orderId = UUID.randomUUID().toString();
        clueModel.seriesId = carInfo.series == null ? -1 : carInfo.series;
        clueModel.modelId = carInfo.model == null ? -1 : carInfo.model;
        clueModel.productId = carInfo.id;
        clueModel.productNumber = carInfo.carNo;
        clueModel.productSource = carInfo.dataSource;
        clueModel.productPrice = carInfo.price == null ? null : Integer.valueOf(carInfo.price.intValue());
        clueModel.userSelectedCity = CityManager.getInstance().getCurrentCityCode();
        if (carInfo.city != null) {
            clueModel.carCityCode = carInfo.city + "";
        }
        clueModel.clueType = 1;
        clueModel.submitPoint = 108;
        clueModel.entrancePageId = EntranceUtils.getEntrancePageId();
        clueModel.entrancePageName = EntranceUtils.getEntrancePageName();
        clueModel.clientCreateTime = System.currentTimeMillis();
        return clueModel;
    }

}
