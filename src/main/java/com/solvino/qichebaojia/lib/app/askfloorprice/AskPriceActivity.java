/*
 * Shows a small form for asking dealers about a car. launch packs the order type, series, car and
 * entrance page into extras, and initVariables reads them back. initViews titles the form by order
 * type and prefills name and phone, and the submit button checks the phone before submit sends the
 * inquiry. A successful send closes the page, while a failed one only shows a toast and leaves the
 * form open for another try.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.drunkremind.android.utils.PhoneUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.network.request.SubmitInquiryRequester;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;
import com.solvino.qichebaojia.lib.order.OrderType;

/** Asking dealers about a car model (its lowest price, or a test drive): the user's name and phone, sent as an inquiry of the order type. */
public class AskPriceActivity extends BaseActivity {
    /**
     * Extra keys shared by launch and initVariables, so both must use the same ones.
     */
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";
    private static final String EXTRA_ORDER_TYPE = "order_type";

    private int orderType;
    private long serialId;
    private long carId;
    private EntrancePage entrancePage;

    /**
     * Does nothing when context is null.
     */
    public static void launch(Context context, int orderType, EntrancePage entrancePage, long serialId, long carId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AskPriceActivity.class).putExtra(EXTRA_ORDER_TYPE, orderType)
                .putExtra(EXTRA_SERIAL_ID, serialId).putExtra(EXTRA_CAR_ID, carId).putExtra(EXTRA_ENTRANCE_PAGE, entrancePage);
        start(context, intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__buy_car_guide_inquiry_dialog;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // With no bundle, every field keeps its Java default: orderType is 0 rather than
        // GET_PRICE, and entrancePage is null.
        if (bundle != null) {
            serialId = bundle.getLong(EXTRA_SERIAL_ID);
            carId = bundle.getLong(EXTRA_CAR_ID);
            entrancePage = (EntrancePage) bundle.getSerializable(EXTRA_ENTRANCE_PAGE);
            // Falls back to GET_PRICE only when the bundle lacks the order-type key.
            orderType = bundle.getInt(EXTRA_ORDER_TYPE, OrderType.GET_PRICE);
        }
    }

    /**
     * Any order type other than TEST_DRIVE gets the lowest-price title. Both fields are prefilled
     * from the saved user info, so a returning user need not type them again.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_buy_car_guide_inquiry_title)).setText(orderType == OrderType.TEST_DRIVE ? "预约试驾" : "询底价");
        final EditText etName = (EditText) findViewById(R.id.et_buy_car_guide_inquiry_name);
        final EditText etPhone = (EditText) findViewById(R.id.et_buy_car_guide_inquiry_phone);
        etName.setText(UserDnaInfoPrefs.from().getUserName());
        etPhone.setText(UserDnaInfoPrefs.from().getMobile());
        findViewById(R.id.tv_buy_car_guide_inquiry_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed and checked for emptiness before its format, so each case
                // gets its own toast. The name is sent trimmed but never checked, so it may be
                // empty.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    submit(etName.getText().toString().trim(), phone);
                }
            }
        });
        findViewById(R.id.tv_buy_car_guide_inquiry_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the page without sending anything.
                finish();
            }
        });
    }

    private void submit(String name, String phone) {
        // The inquiry carries carId as a string, the entrance page's toString (or null when none
        // was passed) and the current area code.
        new SubmitInquiryRequester(name, phone, orderType, String.valueOf(carId), "",
                entrancePage == null ? null : entrancePage.toString(), AreaContext.getInstance().getCurrentAreaCode())
                .request(new SimpleMcbdRequestCallback<Object>() {
                    @Override
                    public void onApiSuccess(Object o) {
                        ToastUtils.showToast("提交成功，我们将尽快与您联系");
                        finish();
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String errorMsg) {
                        // A failure leaves the page open with its input, so the user can submit
                        // again.
                        ToastUtils.showToast("提交失败，请稍后再试");
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        ToastUtils.showToast("网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Left empty because all setup happens in initViews from the extras.
     */
    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "询价页";
    }
}
