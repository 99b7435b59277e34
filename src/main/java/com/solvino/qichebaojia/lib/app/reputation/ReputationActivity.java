/*
 * Shows owner reviews for a series, optionally narrowed to one car model, on the shared car-info
 * layout. launch starts nothing unless both context and serial are given, and it passes car even
 * when null. initViews titles the page and shows the series name, followed by the car name when a
 * car was given.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/** A series' owner reviews (口碑), optionally of one car model. */
public class ReputationActivity extends BaseActivity {
    private static final String EXTRA_SERIAL = "serial";
    private static final String EXTRA_CAR = "car";

    private SerialEntity serial;
    private CarEntity car;

    /** car may be null for the whole series. */
    public static void launch(Context context, SerialEntity serial, CarEntity car) {
        // A null context or serial makes this return without starting anything, so a started page
        // always has a serial in its extras.
        if (context != null && serial != null) {
            start(context, new Intent(context, ReputationActivity.class).putExtra(EXTRA_SERIAL, serial).putExtra(EXTRA_CAR, car));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // With no bundle both fields stay null. initViews reads serial without a check and relies
        // on launch having set it.
        if (bundle != null) {
            serial = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
            car = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        }
    }

    /**
     * Example: a series named X with car Y shows "X Y"; with no car it shows just "X".
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_car_info_title)).setText("车主评分");
        ((TextView) findViewById(R.id.tv_car_info_content)).setText(serial.getName() + (car != null ? " " + car.getName() : ""));
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "口碑页";
    }
}
