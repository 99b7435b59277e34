/*
 * Opens a page titled with the competing-series ranking for one series, reached through launch,
 * which packs the series entity, or just its id, into the intent. initVariables reads both back,
 * and initViews shows the series name, or a label with the id when no entity came. The page reuses
 * the car-info layout and loads no data.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/** The series that compete with a series, by ranking. */
public class CompeteSerialActivity extends BaseActivity {
    private static final String EXTRA_SERIAL = "serial";
    private static final String EXTRA_SERIAL_ID = "serial_id";

    private SerialEntity serial;
    private long serialId;

    /** serial and entrancePage may be null; serialId names the series then. */
    public static void launch(Context context, SerialEntity serial, long serialId, EntrancePage entrancePage) {
        // A null context makes launch do nothing. The id extra comes from the entity whenever
        // there is one, so it matches the serial extra.
        if (context != null) {
            start(context, new Intent(context, CompeteSerialActivity.class).putExtra(EXTRA_SERIAL, serial)
                    .putExtra(EXTRA_SERIAL_ID, serial != null ? serial.getId() : serialId));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Without a bundle, serial stays null and serialId stays 0.
        if (bundle != null) {
            serial = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
            serialId = bundle.getLong(EXTRA_SERIAL_ID);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_car_info_title)).setText("竞争车排名");
        ((TextView) findViewById(R.id.tv_car_info_content)).setText(serial != null ? serial.getName() : "车系" + serialId);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "竞争车系页";
    }
}
