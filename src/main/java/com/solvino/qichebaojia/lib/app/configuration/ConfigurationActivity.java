package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;

import java.util.ArrayList;

/** The configuration (参数配置) of car models side by side: the models to compare, or a series' models on one of its tabs. */
public class ConfigurationActivity extends BaseActivity {
    /** The overview tab. */
    public static final int TAB_SUMMARY = 0;
    private static final String EXTRA_CAR_IDS = "car_ids";
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";

    private ArrayList<String> carIds;
    private long serialId;

    /** Compares the car models with these ids. */
    public static void launch(Context context, ArrayList<String> carIds) {
        if (context != null) {
            start(context, new Intent(context, ConfigurationActivity.class).putStringArrayListExtra(EXTRA_CAR_IDS, carIds));
        }
    }

    /** The series' models on the tab (TAB_SUMMARY the overview); entrancePage may be null. */
    public static void launch(Context context, long serialId, int tab, EntrancePage entrancePage) {
        if (context != null) {
            start(context, new Intent(context, ConfigurationActivity.class).putExtra(EXTRA_SERIAL_ID, serialId)
                    .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_ENTRANCE_PAGE, entrancePage));
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__car_info_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        if (bundle != null) {
            carIds = bundle.getStringArrayList(EXTRA_CAR_IDS);
            serialId = bundle.getLong(EXTRA_SERIAL_ID);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_car_info_title)).setText(carIds != null ? "车型对比" : "参数概述");
        ((TextView) findViewById(R.id.tv_car_info_content)).setText(carIds != null
                ? "对比" + carIds.size() + "款车型" : "车系" + serialId + "的参数配置");
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "参数配置页";
    }
}
