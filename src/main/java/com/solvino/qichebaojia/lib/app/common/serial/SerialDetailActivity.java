/*
 * Builds a series' page from the SerialEntity in the intent and closes at once when there is none.
 * Favourite state lives in SerialStore.favorites(), which the label reads at start and on each
 * tap, and every time the views are built the series joins SerialStore.history(). The dealer list
 * is a SerialDealerFragment added once into its container.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * A series' page: its name and guide price span, 收藏 to keep it as a favourite, and the dealers
 * selling it in the area; the visit joins the browse history.
 */
public class SerialDetailActivity extends BaseActivity {
    static final String EXTRA_SERIAL = "serial";
    static final String EXTRA_SOURCE = "source";

    private SerialEntity serial;

    /** The source says which place opened the page, for statistics (0 the featured page, -1 the guide). */
    public static void launch(Context context, SerialEntity serial, int source) {
        Intent intent = new Intent(context, SerialDetailActivity.class);
        intent.putExtra(EXTRA_SERIAL, serial);
        intent.putExtra(EXTRA_SOURCE, source);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so an application or service context still works here.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_detail_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        serial = bundle == null ? null : (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (serial == null) {
            // Returning right after finish keeps the lines below from dereferencing a null serial.
            finish();
            return;
        }
        setTitle(serial.getName());
        ((TextView) findViewById(R.id.tv_serial_detail_name)).setText(serial.getName());
        ((TextView) findViewById(R.id.tv_serial_detail_price)).setText(McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        final TextView tvFavorite = (TextView) findViewById(R.id.tv_serial_detail_favorite);
        tvFavorite.setText(SerialStore.favorites().contains(serial.getId()) ? "已收藏" : "收藏");
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is asked on every tap instead of a local flag, so the label follows
                // changes made elsewhere; removal goes by id, adding by entity.
                if (SerialStore.favorites().contains(serial.getId())) {
                    SerialStore.favorites().remove(serial.getId());
                    tvFavorite.setText("收藏");
                } else {
                    SerialStore.favorites().add(serial);
                    tvFavorite.setText("已收藏");
                }
            }
        });
        // This runs on every initViews, recreation included, so the series is added to the history
        // again then.
        SerialStore.history().add(serial);
        // After recreation the fragment manager restores the dealer fragment itself; adding it
        // again would show two dealer lists.
        if (savedInstanceState == null) {
            SerialDealerFragment dealers = SerialDealerFragment.newInstance(serial, 0);
            dealers.setTitle("经销商");
            getSupportFragmentManager().beginTransaction().add(R.id.layout_serial_detail_dealers, dealers).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "车系详情页";
    }
}
