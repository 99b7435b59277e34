/*
 * Hosts the car cost calculator for cash or loan purchases and serves as both listener and data
 * source for its CalculatorFragment. launch puts the car, optional settings, mode and entrance
 * page in the intent. initVariables reads them and computes once, initViews shows the fragment for
 * the chosen mode, and initData loads settings only if none came in. Every change of price, car,
 * down payment or years recomputes the shared CalculateResultModel and tells the current fragment
 * to refresh. Choices come from the loaded settings or from built-in defaults.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculateConfigRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceCarListRequester;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 购车计算: what a car costs in cash (全款) or on a loan (贷款). It keeps the car and the sums, works
 * them out again on each change (price, car, down payment, years) and offers the choices and the
 * breakdowns its fragment asks for.
 */
public class CalculatorActivity extends BaseActivity
        implements CalculatorFragment.CalculatorListener, CalculatorFragment.CalculatorDataProvider {
    /**
     * These are the intent extra keys; launch writes them and initVariables reads them, so both
     * must use the same keys.
     */
    private static final String EXTRA_CAR_INFO = "car_info";
    private static final String EXTRA_CONFIG = "config";
    private static final String EXTRA_IS_LOAN = "is_loan";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";
    /**
     * Fallback down-payment choices, given as fractions of the price, used when the settings hold
     * none under sfbl.
     */
    private static final List<CalculateConfigEntity.ItemOrRange> DEFAULT_DOWN_PAYMENTS = Arrays.asList(
            new CalculateConfigEntity.ItemOrRange("30%", 0.3), new CalculateConfigEntity.ItemOrRange("40%", 0.4),
            new CalculateConfigEntity.ItemOrRange("50%", 0.5), new CalculateConfigEntity.ItemOrRange("60%", 0.6),
            new CalculateConfigEntity.ItemOrRange("70%", 0.7));
    /**
     * Fallback loan lengths in whole years, used when the settings hold none under hknx.
     */
    private static final List<CalculateConfigEntity.ItemOrRange> DEFAULT_YEARS = Arrays.asList(
            new CalculateConfigEntity.ItemOrRange("1年", 1), new CalculateConfigEntity.ItemOrRange("2年", 2),
            new CalculateConfigEntity.ItemOrRange("3年", 3), new CalculateConfigEntity.ItemOrRange("4年", 4),
            new CalculateConfigEntity.ItemOrRange("5年", 5));

    /**
     * One result model lasts for the activity's life; recalculate fills it in place, and the
     * fragment reads it through getResultModel.
     */
    private final CalculateResultModel resultModel = new CalculateResultModel();
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /**
     * This is replaced, not edited, when a car is picked, but onPriceChanged changes its price in
     * place.
     */
    private CarInfoModel carInfo;
    /**
     * Null until settings arrive by intent or by request; until then choices falls back to the
     * defaults and the result model is computed with null.
     */
    private Map<String, CalculateConfigEntity.CalculateConfigContent> configMap;
    private boolean isLoan;
    private EntrancePage entrancePage;
    /**
     * The fragment last shown; showMode replaces it, so later refreshes reach the newest one.
     */
    private CalculatorFragment fragment;

    /** config: the settings where the caller has them, else they are loaded; entrancePage: where the user came from. */
    public static void launch(Context context, CarInfoModel carInfo, CalculateConfigEntity config, boolean isLoan, EntrancePage entrancePage) {
        // Every argument goes into the intent as a Serializable or a boolean, matching the
        // getSerializable and getBoolean reads in initVariables.
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra(EXTRA_CAR_INFO, carInfo);
        intent.putExtra(EXTRA_CONFIG, config);
        intent.putExtra(EXTRA_IS_LOAN, isLoan);
        intent.putExtra(EXTRA_ENTRANCE_PAGE, entrancePage);
        start(context, intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__calculator_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Without extras, every field keeps its default: no settings, cash mode and no entrance
        // page.
        if (bundle != null) {
            carInfo = (CarInfoModel) bundle.getSerializable(EXTRA_CAR_INFO);
            CalculateConfigEntity config = (CalculateConfigEntity) bundle.getSerializable(EXTRA_CONFIG);
            configMap = config == null ? null : config.getConfigMap();
            isLoan = bundle.getBoolean(EXTRA_IS_LOAN);
            entrancePage = (EntrancePage) bundle.getSerializable(EXTRA_ENTRANCE_PAGE);
        }
        // A missing car becomes an empty built one, so later code reads carInfo without a null
        // check.
        if (carInfo == null) {
            carInfo = new CarInfoModel.Builder().build();
        }
        // The first result is computed here, before any view exists, with null settings when they
        // still have to be loaded.
        resultModel.calculate(carInfo.getTotalPrice(), configMap);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("购车计算");
        findViewById(R.id.tv_calculator_tab_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMode(false);
            }
        });
        findViewById(R.id.tv_calculator_tab_loan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMode(true);
            }
        });
        // This runs while fragment is still null, so showMode does not skip it even though the
        // mode already matches.
        showMode(isLoan);
    }

    private void showMode(boolean loan) {
        // Tapping the tab of the mode already shown does nothing; the first call passes because no
        // fragment exists yet.
        if (fragment != null && loan == isLoan) {
            return;
        }
        isLoan = loan;
        findViewById(R.id.tv_calculator_tab_full).setSelected(!loan);
        findViewById(R.id.tv_calculator_tab_loan).setSelected(loan);
        // A new fragment is made on each switch rather than reused. commitAllowingStateLoss lets
        // the switch go through even after state is saved, in which case it may be lost when the
        // activity is restored.
        fragment = CalculatorFragment.newInstance(loan);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_calculator_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Settings passed in the intent are used as they are, and no request is made.
        if (configMap != null) {
            return;
        }
        new CalculateConfigRequester().request(new McbdRequestCallback<CalculateConfigEntity>() {
            @Override
            public void onApiSuccess(CalculateConfigEntity config) {
                // Failures and empty replies leave configMap null, so the defaults and the first
                // result remain.
                if (config != null && config.getConfigMap() != null) {
                    configMap = config.getConfigMap();
                    recalculate();
                    fragment.updateCopyRight();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        });
    }

    /**
     * Recomputes from the current price and settings; before the fragment exists, only the model
     * is updated.
     */
    private void recalculate() {
        resultModel.calculate(carInfo.getTotalPrice(), configMap);
        if (fragment != null) {
            fragment.updateCalculateResult();
        }
    }

    /**
     * Uses the settings' list for key only when it exists and is non-empty, e.g. an empty list
     * under sfbl still gives the five default down payments.
     */
    private List<CalculateConfigEntity.ItemOrRange> choices(String key, List<CalculateConfigEntity.ItemOrRange> defaults) {
        if (configMap != null && configMap.get(key) != null && configMap.get(key).getItemsOrRanges() != null
                && !configMap.get(key).getItemsOrRanges().isEmpty()) {
            return configMap.get(key).getItemsOrRanges();
        }
        return defaults;
    }

    /**
     * Shows the names in a dialog; a pick hands the item to the listener first and then
     * recomputes, so the result uses the new choice.
     */
    private void choose(String title, final List<CalculateConfigEntity.ItemOrRange> items, final ChoiceListener listener) {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onChoose(items.get(which));
                recalculate();
            }
        }).show();
    }

    private interface ChoiceListener {
        void onChoose(CalculateConfigEntity.ItemOrRange item);
    }

    /**
     * Puts each entry on its own line as name, grouped number and 元, in the map's iteration order,
     * e.g. 12000 shows as "12,000 元" where the default locale groups with commas.
     */
    private void showBreakdown(String title, Map<String, Long> items) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Long> item : items.entrySet()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(item.getKey()).append("：").append(numberFormat.format(item.getValue())).append(" 元");
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton("知道了", null).show();
    }

    @Override
    public void onSelectCar() {
        // Without a series id there is nothing to list, so the tap is ignored.
        if (carInfo.getSerialId() <= 0) {
            return;
        }
        new OwnerPriceCarListRequester(carInfo.getSerialId()).request(new McbdRequestCallback<List<OwnerPriceCarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceCarGroupEntity> groups) {
                final List<CarEntity> cars = new ArrayList<>();
                List<CharSequence> names = new ArrayList<>();
                // Null groups or car lists are treated as empty; cars and names are filled
                // together, so the dialog's position picks the matching car.
                for (OwnerPriceCarGroupEntity group : groups == null ? new ArrayList<OwnerPriceCarGroupEntity>() : groups) {
                    for (CarEntity car : group.getCarList() == null ? new ArrayList<CarEntity>() : group.getCarList()) {
                        cars.add(car);
                        names.add(car.getYear() + "款 " + car.getName());
                    }
                }
                // No dialog is shown when there is nothing to pick or when the activity is
                // finishing by the time the reply arrives.
                if (cars.isEmpty() || isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(CalculatorActivity.this).setTitle("选择车型")
                        .setItems(names.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CarEntity car = cars.get(which);
                                // The new car keeps the series but takes the chosen car's id,
                                // name, year and price; any other fields take the builder's
                                // defaults.
                                carInfo = new CarInfoModel.Builder().serialId(carInfo.getSerialId()).serialName(carInfo.getSerialName())
                                        .carTypeId(car.getId()).carTypeName(car.getName()).year(car.getYear())
                                        .totalPrice(car.getPrice()).build();
                                recalculate();
                                fragment.updateCarInfo();
                            }
                        }).show();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        });
    }

    @Override
    public void onSelectLoanDownPayment() {
        choose("裸车首付", choices("sfbl", DEFAULT_DOWN_PAYMENTS), new ChoiceListener() {
            @Override
            public void onChoose(CalculateConfigEntity.ItemOrRange item) {
                // Only the choice is stored here; choose recomputes right after this.
                resultModel.getLoanDownModel().setDowPaymentItem(item);
            }
        });
    }

    @Override
    public void onSelectLoanYear() {
        choose("还款年限", choices("hknx", DEFAULT_YEARS), new ChoiceListener() {
            @Override
            public void onChoose(CalculateConfigEntity.ItemOrRange item) {
                // The value is cast to int, so any fraction is cut off.
                resultModel.getLoanDownModel().setLoanYear((int) item.getValue());
            }
        });
    }

    @Override
    public void onSelectMustCost(boolean isLoan) {
        // The flag is set before the items are read, so the breakdown matches the mode the
        // fragment asked for; no recompute follows.
        resultModel.getMustCostModel().setLoan(isLoan);
        showBreakdown("必要花费", resultModel.getMustCostModel().getItems());
    }

    @Override
    public void onSelectInsuranceCost() {
        showBreakdown("商业保险", resultModel.getInsuranceItems());
    }

    @Override
    public void onPriceChanged(long val) {
        // The new price is kept on the current car, so it lasts until a different car is picked.
        carInfo.setTotalPrice(val);
        recalculate();
    }

    @Override
    public CalculateResultModel getResultModel() {
        return resultModel;
    }

    @Override
    public CarInfoModel getCarInfoMode() {
        return carInfo;
    }

    @Override
    public Map<String, CalculateConfigEntity.CalculateConfigContent> getConfigMap() {
        return configMap;
    }

    @Override
    public String getStatName() {
        return "购车计算页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // entrancePage is null when the activity was launched without one, and null is then put as
        // its id.
        return new PropertiesBuilder()
                .putIfGtZero("seriesId", carInfo.getSerialId())
                .putIfGtZero("modelId", carInfo.getCarTypeId())
                .put("entrancePage", entrancePage == null ? null : entrancePage.getId())
                .buildProperties();
    }
}
