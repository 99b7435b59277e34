/*
 * A card view that shows a car and its down payment, loaded for the subject given at construction.
 * The constructor builds a title with a default text and a price line in code. requestData runs
 * the nested API call on a background executor and posts the returned title and down-payment text
 * to the main thread. kemu is final, so one card serves a single subject. With only a code
 * constructor, the card cannot be inflated from XML. The title and price views are exposed so the
 * host can restyle them.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * The car module's down-payment card shown on a subject page: a car and the down payment it takes,
 * loaded for the subject once requestData is called.
 */
public class McbdSubjectDownPaymentLayout extends LinearLayout {
    private final int kemu;
    private final TextView titleView;
    private final TextView priceView;

    public McbdSubjectDownPaymentLayout(Context context, int kemu) {
        super(context);
        this.kemu = kemu;
        setOrientation(VERTICAL);
        setPadding(32, 24, 32, 24);
        setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setText("首付买车");
        priceView = new TextView(context);
        priceView.setTextColor(0xFF888888);
        priceView.setGravity(Gravity.START);
        addView(titleView);
        addView(priceView);
    }

    public int getKemu() {
        return kemu;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public void requestData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject data = new DownPaymentApi().load(kemu);
                // A failure leaves the current texts in place. If it is the first load, the card
                // keeps the default title and an empty price line.
                if (data == null) {
                    return;
                }
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(data.getString("title"));
                        // Missing keys give null, which shows as empty text.
                        priceView.setText(data.getString("downPayment"));
                    }
                });
            }
        });
    }

    private static class DownPaymentApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "http://maiche.api.example";
        }

        JSONObject load(int kemu) {
            try {
                // Every exception is logged and mapped to null, so the background task ends
                // without throwing.
                return httpGet("/api/open/partner/subject-down-payment.htm?kemu=" + kemu).getData();
            } catch (Exception e) {
                Logger.e("McbdSubjectDownPaymentLayout", "down payment failed", e);
                return null;
            }
        }
    }
}
