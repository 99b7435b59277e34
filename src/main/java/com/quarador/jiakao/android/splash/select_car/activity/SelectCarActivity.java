/*
 * A screen that lists every CarStyle value as a row, marks the style CarStyleManager holds now,
 * and on a tap stores the picked style and closes. A row's position maps straight to the order of
 * CarStyle.values(), which is why one array builds the rows and also resolves the tap. The local
 * broadcast is sent only when the style actually changes, so picking the current style again tells
 * no listener.
 */
package com.quarador.jiakao.android.splash.select_car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import style.CarStyleManager;

import com.quarador.jiakao.android.R;

/**
 * 选择车型：the car styles the question bank serves; picking one makes it the user's and tells the
 * screens that follow the car style.
 */
public class SelectCarActivity extends BaseTitleActivity {
    /** Broadcast (local) after the user's car style changed; the main tab and my school listen for it. */
    public static final String ACTION_CAR_STYLE_CHANGED = "com.quarador,jiakao.android.ACTION.CAR_STYLE_CHANGED";
    private static final String EXTRA_FROM_SETTING = "extra_from_setting";

    /** fromSetting: opened from the question-bank settings rather than the first start. */
    public static void launch(Context context, boolean fromSetting) {
        Intent intent = new Intent(context, SelectCarActivity.class);
        intent.putExtra(EXTRA_FROM_SETTING, fromSetting);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task; without this flag the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jiakao__activity_select_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array is captured once and made final, so the click listener indexes the same array
        // the rows were built from.
        final CarStyle[] styles = CarStyle.values();
        CarStyle current = CarStyleManager.getInstance().getCarStyle();
        List<String> rows = new ArrayList<>();
        for (CarStyle style : styles) {
            // The current style's row is formatted with jiakao__select_car_current around the
            // style name; every other row shows the bare name.
            rows.add(style == current ? getString(R.string.jiakao__select_car_current, style.getStyleName()) : style.getStyleName());
        }
        ListView list = (ListView) findViewById(R.id.car_style_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.mars_student__gift_row, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarStyle picked = styles[position];
                // The manager is read again here instead of reusing current, so a style set
                // elsewhere after the list was built is still compared correctly.
                if (picked != CarStyleManager.getInstance().getCarStyle()) {
                    CarStyleManager.getInstance().setCarStyle(picked);
                    // The broadcast is sent after setCarStyle, so receivers that read
                    // CarStyleManager already see the new style.
                    CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_CAR_STYLE_CHANGED));
                }
                // The screen closes on every tap, whether or not the style changed.
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.jiakao__select_car);
    }
}
