/*
 * Shows one dealer's offer, taken whole from the intent. launch puts the SerialDealerEntity in as
 * a serializable extra, initVariables casts it back, and initViews fills four text fields from it.
 * Nothing is loaded from the network, so initData is empty.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/** A dealer's offer for a series: the dealer, its lowest price, address and phone. */
public class CarDealerPriceDetailActivity extends BaseActivity {
    static final String EXTRA_DEALER = "dealer";

    private SerialDealerEntity dealer;

    public static void launch(Activity activity, SerialDealerEntity dealer) {
        activity.startActivity(new Intent(activity, CarDealerPriceDetailActivity.class).putExtra(EXTRA_DEALER, dealer));
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_dealer_price_detail_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // initViews reads dealer without a null check, so the activity must be started through
        // launch or with this extra set to a SerialDealerEntity.
        dealer = (SerialDealerEntity) bundle.getSerializable(EXTRA_DEALER);
    }

    /**
     * The price line is the dealer's minimum price, formatted by McbdUtils without its unit,
     * followed by 万起.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_dealer_detail_name)).setText(dealer.getName());
        ((TextView) findViewById(R.id.tv_dealer_detail_price)).setText(McbdUtils.formatPriceWithOutW(dealer.getMinPrice()) + "万起");
        ((TextView) findViewById(R.id.tv_dealer_detail_address)).setText(dealer.getAddress());
        ((TextView) findViewById(R.id.tv_dealer_detail_phone)).setText(dealer.getPhone());
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "经销商报价页";
    }
}
