/*
 * Purchase-cost calculator screen that runs in one of two modes, fixed at creation: full payment
 * or loan. The host activity supplies data through CalculatorDataProvider and receives taps and
 * price edits through CalculatorListener. Both are picked up in onAttach and cleared in onDetach.
 * The fragment only displays the amounts the host provides, and the host calls
 * updateCalculateResult, updateCarInfo and updateCopyRight when its data changes. updateCarInfo
 * also asks FinancialPlanByCarPresenter for a plan, whose reply comes back through
 * onGetFinancialPlanByCar or onNoFinancialPlanByCar and drives a recommendation block that is made
 * visible only in full-payment mode.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.core.page.AsteroidManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultValueModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.app.common.car.presenter.FinancialPlanByCarPresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IFinancialPlanByCarView;
import com.solvino.qichebaojia.lib.app.insurance.InputCarInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.NumberFormatTextWatcher;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * 购车计算Fragment
 */
public class CalculatorFragment extends BaseFragment
        implements View.OnClickListener, IFinancialPlanByCarView {
    /**
     * Key for the mode flag. newInstance stores it with putSerializable and initVariables reads it
     * with getBoolean, which works because the bundle holds a boxed Boolean.
     */
    private static final String EXTRA_IS_LOAN = "is_loan";
    /**
     * Set in onAttach only when the activity implements the interface, so it may be null; every
     * use in this class checks for null first.
     */
    CalculatorListener calculatorListener;//持有接口引用
    /**
     * Same rule as calculatorListener: it may be null, and each reader returns early or skips its
     * work when it is.
     */
    CalculatorDataProvider dataProvider;//持有接口引用
    TextView tvTotalCostLabel;//TotalCost标签
    TextView tvTotalCost;//Totalcost
    View layoutLoanExtra;//贷款分区
    TextView tvLoanFull;//全款
    TextView tvLoanMonthlyPay;//月供
    TextView tvLoanExtraCost;//额外费用
    View layoutCar;//车型选择容器
    TextView tvCar;//车型名称
    EditText editPrice;//车价
    View layoutLoanResult;//贷款计算结果容器
    View layoutLoanResultDownPayment;//首付的容器
    TextView tvLoanResultDownPaymentValue;//首付比例
    View layoutLoanResultYear;//贷款年限容器
    TextView tvLoanResultYearValue;//年限名称
    //计算结果数值
    View layoutResultMustCost;
    TextView tvResultMustCostValue;
    View layoutResultInsurance;
    TextView tvResultInsuranceValue;
    TextView tvCopyRight;//版权信息
    ViewSwitcher layoutFabSwitcher;//切换器：保险、贷款
    View vFabInsurance;//保险
    View vFabLoan;//贷款
    View layoutSeriesRecommend;
    TextView tvSeriesRecommendName;
    TextView tvSeriesRecommendPrice;
    /**
     * Default-locale grouping formatter, used for every amount shown and for the price written
     * back into editPrice.
     */
    NumberFormat numberFormat = NumberFormat.getNumberInstance();//格式化

    boolean isLoanMode;//是否贷款模式
    FinancialPlanByCarPresenter financialPlanByCarPresenter;

    /**
     * 工厂法
     *
     * @param isLoan 是否贷款模式
     * @return fragment
     */
    public static CalculatorFragment newInstance(boolean isLoan) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IS_LOAN, isLoan);
        CalculatorFragment fragment = new CalculatorFragment();
        fragment.setArguments(bundle);
        // The field is set here as well as in the bundle. After the fragment is recreated, only
        // initVariables restores the field from the arguments.
        fragment.isLoanMode = isLoan;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, every tap handled here is dropped, including the car row, and no
        // statistics event is sent.
        if (calculatorListener == null) {
            return;
        }
        if (v == layoutLoanResultDownPayment) {
            // The host activity must implement UserBehaviorStatProviderA, because getActivity is
            // cast to it for every statistics event in this class.
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车首付");
            calculatorListener.onSelectLoanDownPayment();
        } else if (v == layoutLoanResultYear) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击还款年限");
            calculatorListener.onSelectLoanYear();
        } else if (v == layoutResultMustCost) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击必要花费");
            // Passes the current mode along, since the must-cost figure differs between loan and
            // full payment (see updateCalculateResult).
            calculatorListener.onSelectMustCost(isLoanMode);
        } else if (v == layoutResultInsurance) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击商业保险");
            calculatorListener.onSelectInsuranceCost();
        } else if (v == layoutCar) {
            calculatorListener.onSelectCar();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interfaces are checked on the activity, not on the passed context.
        if (getActivity() instanceof CalculatorListener) {
            calculatorListener = (CalculatorListener) getActivity();
        }
        if (getActivity() instanceof CalculatorDataProvider) {
            dataProvider = (CalculatorDataProvider) getActivity();
        }
    }

    @Override
    public void onDetach() {
        // Clearing both references makes later callbacks (price watcher, presenter replies, FAB
        // clicks) find null and return without touching the host.
        super.onDetach();
        calculatorListener = null;
        dataProvider = null;
    }

    @Override
    public void initVariables(Bundle b) {
        super.initVariables(b);
        // If the key is missing, the value already set by newInstance is kept.
        isLoanMode = b.getBoolean(EXTRA_IS_LOAN, isLoanMode);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__calculator_fragment, container, false);
        // A new presenter is created on each view creation and bound to this fragment, which
        // receives its plan callbacks.
        financialPlanByCarPresenter = new FinancialPlanByCarPresenter();
        financialPlanByCarPresenter.setView(this);

        // Must run before any listener or text is set, because every view field is null until
        // findViews assigns it.
        findViews(view);
        layoutCar.setOnClickListener(this);
        if (isLoanMode) {
            SpannableStringBuilder builder = new SpannableStringBuilder("预计首付款");
            // start is the length of the 5-character heading, so the 12dp span covers only the
            // appended formula in brackets and the heading keeps its normal size.
            int start = builder.length();
            builder.append("（裸车首付 + 必要花费 + 商业保险）");
            builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalCostLabel.setText(builder);
            layoutLoanResultDownPayment.setOnClickListener(this);
            layoutLoanResultYear.setOnClickListener(this);

            //贷款模式
            layoutFabSwitcher.setDisplayedChild(1);
            vFabLoan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against clicks after detach or before the views exist. A car counts
                    // as chosen only when both the series id and the car type id are positive.
                    if (dataProvider != null && isAdded() && tvCar != null) {
                        CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                        if (carInfoMode != null && carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0) {
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击申请贷款");
                            LoanClueActivity.launch(getActivity(), carInfoMode.getSerialId(), carInfoMode.getCarTypeId(), EntrancePage.Second.GCJSY.entrancePage);
                        }
                    }
                }
            });
            // The financial-plan recommendation is never shown in loan mode;
            // onGetFinancialPlanByCar also returns early in this mode.
            layoutSeriesRecommend.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("预计总花费");
            int start = builder.length();
            builder.append("（裸车售价 + 必要花费 + 商业保险）");
            builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalCostLabel.setText(builder);
            //全款
            layoutLoanExtra.setVisibility(View.GONE);
            layoutLoanResult.setVisibility(View.GONE);

            layoutFabSwitcher.setDisplayedChild(0);
            vFabInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataProvider != null && isAdded() && tvCar != null) {
                        CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                        // The insurance entry also needs both names to be non-empty, because they
                        // are copied into the CarEntity passed to InputCarInfoActivity.
                        if (carInfoMode != null && carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0
                                && StringUtils.isNotEmpty(carInfoMode.getCarTypeName())
                                && StringUtils.isNotEmpty(carInfoMode.getSerialName())
                                ) {
                            CarEntity carEntity = new CarEntity();
                            carEntity.setId(carInfoMode.getCarTypeId());
                            carEntity.setSerialId(carInfoMode.getSerialId());

                            carEntity.setSerialName(carInfoMode.getSerialName());
                            carEntity.setName(carInfoMode.getCarTypeName());
                            carEntity.setYear(carInfoMode.getYear());
                            InputCarInfoActivity.launch(getActivity(), carEntity);
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击低价车险");
                        }
                    }

                }
            });
        }

        // These two result rows are clickable in both modes; the down-payment and year rows are
        // clickable only in loan mode.
        layoutResultMustCost.setOnClickListener(this);
        layoutResultInsurance.setOnClickListener(this);
        updateCopyRight();

        // Each edited price reaches the listener as a long. With no listener attached, the edit is
        // only displayed.
        editPrice.addTextChangedListener(new NumberFormatTextWatcher(editPrice) {
            @Override
            protected void valueChanged(long val) {
                if (calculatorListener != null) {
                    calculatorListener.onPriceChanged(val);
                }
            }
        });
        // Fills the car name and price when the view is created. dataProvider is already set
        // because onAttach runs before view creation.
        updateCarInfo();
        return view;
    }

    /**
     * 查找控件资源
     *
     * @param view 根布局
     */
    private void findViews(View view) {
        tvTotalCostLabel = (TextView) view.findViewById(R.id.tv_calculator_total_cost_label);
        tvTotalCost = (TextView) view.findViewById(R.id.tv_calculator_total_cost);
        layoutLoanExtra = view.findViewById(R.id.layout_calculator_loan_extra);
        tvLoanFull = (TextView) view.findViewById(R.id.tv_calculator_loan_full);
        tvLoanMonthlyPay = (TextView) view.findViewById(R.id.tv_calculator_monthly_pay);
        tvLoanExtraCost = (TextView) view.findViewById(R.id.tv_calculator_extra_cost);
        layoutCar = view.findViewById(R.id.layout_calculator_car);
        tvCar = (TextView) view.findViewById(R.id.tv_calculator_car_name);
        editPrice = (EditText) view.findViewById(R.id.edit_calculator_price);
        layoutLoanResult = view.findViewById(R.id.layout_calculator_result_loan);
        layoutLoanResultDownPayment = view.findViewById(R.id.layout_calculator_loan_down_payment);
        // Values are looked up inside their row containers because the must-cost and insurance
        // rows reuse the same item ids; a lookup on the root would only ever find the first row's
        // views.
        tvLoanResultDownPaymentValue = (TextView) layoutLoanResultDownPayment.findViewById(R.id.tv_calculator_loan_down_payment_value);
        layoutLoanResultYear = view.findViewById(R.id.layout_calculator_result_loan_year);
        tvLoanResultYearValue = (TextView) layoutLoanResultYear.findViewById(R.id.tv_calculator_result_loan_year_value);
        layoutResultMustCost = view.findViewById(R.id.layout_calculator_must_cost);
        tvResultMustCostValue = (TextView) layoutResultMustCost.findViewById(R.id.tv_calculator_result_item_value);
        TextView tvMustCostLabel = (TextView) layoutResultMustCost.findViewById(R.id.tv_calculator_result_item_label);
        layoutResultInsurance = view.findViewById(R.id.layout_calculator_result_insurance);
        tvResultInsuranceValue = (TextView) layoutResultInsurance.findViewById(R.id.tv_calculator_result_item_value);
        TextView tvResultInsuranceLabel = (TextView) layoutResultInsurance.findViewById(R.id.tv_calculator_result_item_label);
        tvCopyRight = (TextView) view.findViewById(R.id.tv_calculator_copyright);
        layoutFabSwitcher = (ViewSwitcher) view.findViewById(R.id.layout_calculator_fab_switcher);
        vFabInsurance = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_insurance);
        vFabLoan = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_loan);
        layoutSeriesRecommend = view.findViewById(R.id.layout_series_recommend);
        tvSeriesRecommendName = (TextView) layoutSeriesRecommend.findViewById(R.id.tv_series_recommend_name);
        tvSeriesRecommendPrice = (TextView) layoutSeriesRecommend.findViewById(R.id.tv_series_recommend_price);

        // These placeholder texts show until the first updateCalculateResult overwrites them.
        tvLoanResultDownPaymentValue.setText("30%");
        tvLoanResultYearValue.setText("3年");
        SpannableStringBuilder builder1 = new SpannableStringBuilder("必要花费(元)");
        // The span starts at index 4, after the four-character heading, so only "(元)" is shrunk.
        // dip2px converts 12dp to pixels because this AbsoluteSizeSpan constructor takes pixels.
        builder1.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12.0F)), 4, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMustCostLabel.setText(builder1);
        SpannableStringBuilder builder2 = new SpannableStringBuilder("商业保险(元)");
        builder2.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12.0F)), 4, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResultInsuranceLabel.setText(builder2);
    }

    @Override
    protected void initData() {

    }

    public void updateCalculateResult() {
        // Returns early until the views exist, a provider is attached and the host has produced a
        // result model.
        if (tvTotalCost == null) {
            return;
        }
        if (dataProvider == null) {
            return;
        }
        if (dataProvider.getResultModel() == null) {
            return;
        }
        CalculateResultModel model = dataProvider.getResultModel();
        // Tells the host's must-cost model the current mode before any figures are read from the
        // result.
        model.getMustCostModel().setLoan(isLoanMode);
        CalculateResultValueModel resultValue = model.getClassifyTitleModel();

        long mustCost = isLoanMode ? resultValue.getLoanMustCost() : resultValue.getMustCost();
        // Example: price 100,000, must cost 5,000 and insurance 3,000 give totalCost 108,000. In
        // full mode that is the headline figure. In loan mode the headline is the down-payment
        // amount from the loan model instead.
        long totalCost = resultValue.getInsuranceAmount() + mustCost + resultValue.getPrice();

        if (isLoanMode) {
            tvTotalCost.setText(numberFormat.format(model.getLoanDownModel().getLoanDownPaymentAmount()));
        } else {
            tvTotalCost.setText(numberFormat.format(totalCost));
        }

        // The monthly payment is cast to int before formatting, so any fractional part is dropped
        // toward zero.
        tvLoanMonthlyPay.setText(numberFormat.format((int) model.getLoanDownModel().getMonthlyPayment()));
        tvLoanExtraCost.setText(numberFormat.format(model.getLoanDownModel().getCostMoreAmount()));
        // Full loan cost is the total plus the extra loan cost, e.g. 108,000 + 6,500 = 114,500.
        // These loan views are written in both modes but are hidden in full mode.
        tvLoanFull.setText(numberFormat.format(totalCost + model.getLoanDownModel().getCostMoreAmount()));

        tvResultMustCostValue.setText(numberFormat.format(mustCost));
        tvResultInsuranceValue.setText(numberFormat.format(resultValue.getInsuranceAmount()));

        // Shows the selected down-payment item's name with its amount, e.g. an item named 30% with
        // 30,000 gives "30% (30,000 元)".
        tvLoanResultDownPaymentValue.setText(model.getLoanDownModel().getDowPaymentItem().getName()
                + " (" + numberFormat.format(resultValue.getDownPaymentAmount()) + " 元)");
        tvLoanResultYearValue.setText(model.getLoanDownModel().getLoanYear() + "年");
    }

    /**
     * 更新车辆信息
     */
    public void updateCarInfo() {
        // Needs a provider, an attached fragment and created views. A positive car type id marks a
        // chosen car; otherwise a prompt is shown.
        if (dataProvider == null) {
            return;
        }
        if (isAdded() && tvCar != null) {
            CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
            if (carInfoMode.getCarTypeId() > 0) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(carInfoMode.getSerialName())) {
                    builder.append(carInfoMode.getSerialName());
                    // The year is appended only when it is non-empty and not "0". With no series
                    // name, the text starts with a space before the car type name.
                    if (!TextUtils.isEmpty(carInfoMode.getYear()) && !"0".equals(carInfoMode.getYear())) {
                        builder.append(" ").append(carInfoMode.getYear()).append("款");
                    }
                }
                builder.append(" ").append(carInfoMode.getCarTypeName());
                tvCar.setText(builder.toString());
                // The floating buttons appear only while a car is chosen, matching the id checks
                // their click handlers repeat.
                layoutFabSwitcher.setVisibility(View.VISIBLE);

                //请求金融方案
                if (financialPlanByCarPresenter != null) {
                    // A new request is made each time a chosen car is shown. The reply carries the
                    // car id, so answers for an earlier selection are discarded in
                    // onGetFinancialPlanByCar.
                    financialPlanByCarPresenter.getFinancialPlan(carInfoMode.getCarTypeId());
                }
            } else {
                tvCar.setText("请选择车型");
                layoutFabSwitcher.setVisibility(View.GONE);
            }
            // The price field is rewritten in both branches, using the same grouping format as the
            // results.
            editPrice.setText(numberFormat.format(carInfoMode.getTotalPrice()));
            // Posting the cursor move makes it run after the text change has been processed, which
            // leaves the caret at the end of the new price.
            editPrice.post(new Runnable() {
                @Override
                public void run() {
                    //设置选择
                    editPrice.setSelection(editPrice.length());
                }
            });
        }
    }

    public void updateCopyRight() {
        if (tvCopyRight == null) {
            return;
        }
        // In loan mode, a numbered note list is built that starts with one rate per loan term read
        // from the config map. Full mode shows a single centred line.
        if (isLoanMode) {
            tvCopyRight.setGravity(Gravity.TOP | Gravity.START);
            // Stays false unless the rate list has at least one entry. When it is false, the list
            // is rebuilt without the rate heading and renumbered from 1.
            boolean isSuc = false;
            StringBuilder sb = new StringBuilder("1. 最新的银行贷款基准利率为：");
            if (dataProvider != null && dataProvider.getConfigMap() != null) {
                List<CalculateConfigEntity.ItemOrRange> rates =
                        dataProvider.getConfigMap().get("dknll").getItemsOrRanges();
                List<CalculateConfigEntity.ItemOrRange> upYears =
                        dataProvider.getConfigMap().get("hknx").getItemsOrRanges();
                if (McbdUtils.size(rates) > 0) {
                    isSuc = true;
                    // Rates are paired with the term list by index. If a term is missing, the
                    // index itself is used: with rates for three terms but only terms 1 and 3
                    // configured, the third rate is labelled "2年期".
                    for (int i = 0; i < rates.size(); i++) {
                        CalculateConfigEntity.ItemOrRange rate = rates.get(i);
                        int year;
                        if (upYears != null && i < upYears.size()) {
                            year = (int) upYears.get(i).getValue();
                        } else {
                            year = i;
                        }
                        sb.append(year).append("年期").append(McbdUtils.formatPercent(rate.getValue())).append("；");
                    }
                    // Removes the trailing "；" left by the loop before closing the sentence with
                    // "。" and a newline.
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("。\n");
                    sb.append("2. 贷款计算方式采用的是等额本息算法。\n");
                    sb.append("3. 此结果仅供参考，实际费用以当地缴费为准。");
                }
            }
            if (!isSuc) {
                // 没有利率配置时不显示利率标题
                sb.setLength(0);
                sb.append("1. 贷款计算方式采用的是等额本息算法。\n");
                sb.append("2. 此结果仅供参考，实际费用以当地缴费为准。");
            }
            tvCopyRight.setText(sb);
        } else {
            tvCopyRight.setGravity(Gravity.CENTER_HORIZONTAL);
            tvCopyRight.setText("此结果仅供参考，实际费用以当地缴费为准");
        }
    }

    @Override
    public void onGetFinancialPlanByCar(FinancialPlan entity, long carId) {
        if (entity == null) {
            return;
        }
        if (dataProvider == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (isLoanMode) {
            return;
        }
        CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
        if (carInfoMode == null) {
            return;
        }
        if (carId != carInfoMode.getCarTypeId()) {
            return;
        }
        //有效
        layoutSeriesRecommend.setVisibility(View.VISIBLE);
        tvSeriesRecommendName.setText(entity.car.getSerialName());
        // The plan's down payment is formatted with McbdUtils.formatPriceWithOutW, and the name
        // comes from the plan's own car, not from the selected car.
        tvSeriesRecommendPrice.setText(McbdUtils.formatPriceWithOutW(entity.downPayment));
        // The click opens the plan page through AsteroidManager. The URL carries the plan id and
        // an entrance parameter, and a statistics event is recorded first.
        layoutSeriesRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击买车推荐");
                //跳转
                AsteroidManager.getInstance().openUrl(
                        v.getContext(),
                        String.format("https://lease.example/car.html?id=%1$s", entity.id + "&entrancePage1=200050010")
                );
            }
        });
    }

    @Override
    public void onNoFinancialPlanByCar() {
        // The null check covers callbacks arriving before findViews. Removing the listener stops a
        // previous plan's page from being opened from the hidden block.
        if (layoutSeriesRecommend != null) {
            layoutSeriesRecommend.setVisibility(View.GONE);
            layoutSeriesRecommend.setOnClickListener(null);
        }
    }

    @Override
    public String getStatName() {
        // Name reported to statistics; it depends only on the mode.
        return isLoanMode ? "贷款" : "全款";
    }

    /**
     * 内部接口，容器Activity持有方Fragment的监听
     */
    public interface CalculatorListener {
        /**
         * 选择车
         */
        void onSelectCar();

        /**
         * 选择首付
         */
        void onSelectLoanDownPayment();

        /**
         * 选择贷款年限
         */
        void onSelectLoanYear();

        /**
         * 选择必要花费
         *
         * @param isLoan 是否贷款模式
         */
        void onSelectMustCost(boolean isLoan);

        /**
         * 选择商业保险
         */
        void onSelectInsuranceCost();

        /**
         * 新车价变化
         *
         * @param val 当前值
         */
        void onPriceChanged(long val);
    }

    /**
     * 数据提供者
     */
    public interface CalculatorDataProvider {
        /**
         * 获取数据
         */
        CalculateResultModel getResultModel();

        /**
         * 获取车辆信息
         *
         * @return 车辆信息
         */
        CarInfoModel getCarInfoMode();

        /**
         * Calculation config keyed by entry name. updateCopyRight reads the rate list and the
         * loan-term list from two entries of this map.
         */
        Map<String, CalculateConfigEntity.CalculateConfigContent> getConfigMap();
    }
}
