/*
 * Shows one car model passed whole as a serialized CarEntity: the series name as the title, then
 * the model year, the name and the guide price. launch does nothing when the context or the car is
 * null.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/** A car model's page: its series, model year and name, and the maker's guide price. */
public class CarDetailActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";

    private CarEntity car;

    public static void launch(Context context, CarEntity car) {
        if (context != null && car != null) {
            start(context, new Intent(context, CarDetailActivity.class).putExtra(EXTRA_CAR, car));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A null bundle leaves car null.
        if (bundle != null) {
            car = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        }
    }

    /**
     * The content reads as the year, 款 and the name, then the guide price in 万 through McbdUtils,
     * or 暂无报价 when the price is 0 or less.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_car_info_title)).setText(car.getSerialName());
        ((TextView) findViewById(R.id.tv_car_info_content)).setText(car.getYear() + "款 " + car.getName() + "\n厂商指导价："
                + (car.getPrice() > 0 ? McbdUtils.formatPriceWithW(car.getPrice()) : "暂无报价"));
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "车型详情页";
    }
}
