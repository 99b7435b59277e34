package com.solvino.qichebaojia.lib.app.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ClueSubmitRequester;

import java.util.HashMap;
import java.util.Map;

/** 低价车险: the car to insure is shown; the owner leaves a name and phone for quotes, sent to the server. */
public class InputCarInfoActivity extends BaseActivity {
    private static final String EXTRA_CAR = "car";

    private CarEntity car;

    public static void launch(Context context, CarEntity car) {
        Intent intent = new Intent(context, InputCarInfoActivity.class);
        intent.putExtra(EXTRA_CAR, car);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__clue_form_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        car = bundle == null ? null : (CarEntity) bundle.getSerializable(EXTRA_CAR);
        if (car == null) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("低价车险");
        ((TextView) findViewById(R.id.tv_clue_form_title)).setText(car.getSerialName() + " " + car.getYear() + "款 " + car.getName());
        findViewById(R.id.tv_clue_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = ((EditText) findViewById(R.id.et_clue_form_name)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.et_clue_form_phone)).getText().toString().trim();
        if (name.isEmpty()) {
            MainThreadUtils.toast("请输入姓名");
            return;
        }
        if (!phone.matches("1\\d{10}")) {
            MainThreadUtils.toast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serialId", String.valueOf(car.getSerialId()));
        params.put("carId", String.valueOf(car.getId()));
        params.put("cityCode", AreaContext.getInstance().getCurrentAreaCode());
        params.put("userName", name);
        params.put("userPhone", phone);
        new ClueSubmitRequester("/api/open/v3/insurance/clue-submit.htm", params).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void aVoid) {
                MainThreadUtils.toast("提交成功，稍后将有专人联系您");
                finish();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                MainThreadUtils.toast(errorMsg == null ? "提交失败" : errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MainThreadUtils.toast("网络不给力，请稍后再试");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "车险信息填写页";
    }
}
