/*
 * Reads a serial id from the extras, sets a plain heading, then requests the recommend-series data
 * for that one id. If any item comes back, the heading is replaced with the series' name and the
 * content is filled with its highlight list, one entry per line. It reuses the car-info layout and
 * touches only its title and content text views.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.network.request.RecommendSeriesDataRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.Collections;

/** A series' highlight configuration (亮点配置): its selected configurations, one a line, from the guide's series data. */
public class HighlightConfigurationActivity extends BaseActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";

    /**
     * This is 0 when the extra is missing.
     */
    private long serialId;

    public static void launch(Context context, long serialId) {
        if (context != null) {
            start(context, new Intent(context, HighlightConfigurationActivity.class).putExtra(EXTRA_SERIAL_ID, serialId));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        if (bundle != null) {
            serialId = bundle.getLong(EXTRA_SERIAL_ID);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_car_info_title)).setText("亮点配置");
    }

    @Override
    protected void initData() {
        // The requester takes a list, so singletonList wraps the one id in an immutable list.
        new RecommendSeriesDataRequester(Collections.singletonList(serialId)).request(new SimpleMcbdRequestCallback<ItemListHolder<DnaResultItem>>() {
            @Override
            public void onApiSuccess(ItemListHolder<DnaResultItem> rsp) {
                // A missing or empty item list leaves the plain heading and an empty content view.
                if (rsp.itemList == null || rsp.itemList.isEmpty()) {
                    return;
                }
                // Only the first item is used, since a single id was sent.
                DnaResultItem series = rsp.itemList.get(0);
                ((TextView) findViewById(R.id.tv_car_info_title)).setText(series.getSerialName() + " 亮点配置");
                ((TextView) findViewById(R.id.tv_car_info_content)).setText(TextUtils.join("\n", series.getHighlightList()));
            }
        });
    }

    @Override
    public String getStatName() {
        return "亮点配置页";
    }
}
