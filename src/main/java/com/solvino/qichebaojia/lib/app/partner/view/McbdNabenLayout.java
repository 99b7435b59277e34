/*
 * A card view that fills itself from a remote call. It builds its title, with a default text, and
 * its offer line in code. requestData fetches the card through the nested API class on a
 * background executor, then posts the title and offer texts to the main thread. setTestTimes must
 * be called before requestData for the count to be sent. getView returns the layout itself to
 * satisfy the BaseView contract.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * The car module's card at the top of the 拿本 page: a car offer for a new driver, loaded once
 * requestData is called; the user's exam count goes with the request.
 */
public class McbdNabenLayout extends LinearLayout implements cn.callalin.android.ui.framework.mvp.BaseView {
    private final TextView titleView;
    private final TextView offerView;
    private int testTimes;

    public McbdNabenLayout(Context context) {
        this(context, null);
    }

    public McbdNabenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(32, 24, 32, 24);
        setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setText("拿本买车");
        offerView = new TextView(context);
        offerView.setTextColor(0xFF888888);
        addView(titleView);
        addView(offerView);
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    public void setTestTimes(int testTimes) {
        this.testTimes = testTimes;
    }

    public TextView getOfferView() {
        return offerView;
    }

    public void requestData() {
        // Copied when the request starts, so the background task sends the value current at the
        // call even if setTestTimes runs again meanwhile.
        final int times = testTimes;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject data = new NabenApi().load(times);
                // A failed or empty load leaves the card as it was: the default title and an empty
                // offer if nothing has loaded yet.
                if (data == null) {
                    return;
                }
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // getString gives null for a missing key, and the TextView shows that as
                        // empty text.
                        titleView.setText(data.getString("title"));
                        offerView.setText(data.getString("offer"));
                    }
                });
            }
        });
    }

    private static class NabenApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "http://maiche.api.example";
        }

        /**
         * Any exception, from the network or the response, is logged and turned into null, so
         * requestData never sees one from here.
         */
        JSONObject load(int testTimes) {
            try {
                return httpGet("/api/open/partner/naben-top.htm?testTimes=" + testTimes).getData();
            } catch (Exception e) {
                Logger.e("McbdNabenLayout", "naben card failed", e);
                return null;
            }
        }
    }
}
