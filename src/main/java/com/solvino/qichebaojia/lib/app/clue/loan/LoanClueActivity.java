package com.solvino.qichebaojia.lib.app.clue.loan;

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
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ClueSubmitRequester;

import java.util.HashMap;
import java.util.Map;

/** 贷款买车: the buyer leaves a name and phone for a loan offer on the car; the lead goes to the server. */
public class LoanClueActivity extends BaseActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";

    private long serialId;
    private long carId;
    private EntrancePage entrancePage;

    public static void launch(Context context, long serialId, long carId, EntrancePage entrancePage) {
        Intent intent = new Intent(context, LoanClueActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE, entrancePage);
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
        serialId = bundle == null ? 0 : bundle.getLong(EXTRA_SERIAL_ID);
        carId = bundle == null ? 0 : bundle.getLong(EXTRA_CAR_ID);
        entrancePage = bundle == null ? null : (EntrancePage) bundle.getSerializable(EXTRA_ENTRANCE_PAGE);
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("贷款买车");
        ((TextView) findViewById(R.id.tv_clue_form_title)).setText("贷款买车");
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
        params.put("serialId", String.valueOf(serialId));
        params.put("carId", String.valueOf(carId));
        params.put("userName", name);
        params.put("userPhone", phone);
        if (entrancePage != null) {
            params.put("entrancePage", entrancePage.getId());
        }
        new ClueSubmitRequester("/api/open/v3/loan/clue-submit.htm", params).request(new McbdRequestCallback<Void>() {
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
        return "贷款买车页";
    }
}
