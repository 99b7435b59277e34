/*
 * An insurance-quote form built on ClueFormActivity. This class supplies the title, a heading that
 * names the car, the submit path, and the car and city parameters. launch puts the car into the
 * intent, and initVariables requires it back.
 */
package com.solvino.qichebaojia.lib.app.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.clue.ClueFormActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.Map;

/** 低价车险: the car to insure is shown; the owner leaves a name and phone for quotes, sent to the server. */
public class InputCarInfoActivity extends ClueFormActivity {
    private static final String EXTRA_CAR = "car";

    private CarEntity car;

    public static void launch(Context context, CarEntity car) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        intent.putExtra(EXTRA_CAR, car);
        start(context, intent);
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing bundle or a missing car is reported through argumentsInvalid.
        car = bundle == null ? null : (CarEntity) bundle.getSerializable(EXTRA_CAR);
        if (car == null) {
            argumentsInvalid();
        }
    }

    @Override
    protected void showTitles(TextView formTitle) {
        setTitle("低价车险");
        // The heading is the serial name, the year followed by 款, then the car name; a car with
        // year 2017 reads "<serial> 2017款 <name>".
        formTitle.setText(car.getSerialName() + " " + car.getYear() + "款 " + car.getName());
    }

    @Override
    protected String getCluePath() {
        return "/api/open/v3/insurance/clue-submit.htm";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("serialId", String.valueOf(car.getSerialId()));
        params.put("carId", String.valueOf(car.getId()));
        // The city code is taken from the current area context when the parameters are built, not
        // stored with the car.
        params.put("cityCode", AreaContext.getInstance().getCurrentAreaCode());
    }

    @Override
    public String getStatName() {
        return "车险信息填写页";
    }
}
