/*
 * Two entry modes are told apart by whether car ids arrived in the extras. With ids it compares
 * them directly; without them it first fetches the series' model list and turns it into ids. Both
 * paths end in compare, which needs at least two ids, sends one compare request and, once two or
 * more results return, fills the compare layout with the cars and each adjacent pair.
 * initVariables must run before initViews and initData, since both branch on carIds.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.configuration.widget.CompositeCompareLayout;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.request.CarComprehensiveCompareRequester;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceCarListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration (参数配置) of car models: the models to compare side by side, neighbours paired
 * in the compare layout; or a series' models on one of its tabs.
 */
public class ConfigurationActivity extends BaseActivity {
    /** The overview tab. */
    public static final int TAB_SUMMARY = 0;
    private static final String EXTRA_CAR_IDS = "car_ids";
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_ENTRANCE_PAGE = "entrance_page";

    /**
     * Null means series mode, and every later step branches on it.
     */
    private ArrayList<String> carIds;
    /**
     * This is 0 when the extra is missing, getLong's default.
     */
    private long serialId;

    /** Compares the car models with these ids. */
    public static void launch(Context context, ArrayList<String> carIds) {
        if (context != null) {
            // A null list is stored as a null extra and reads back as null, which puts the
            // activity in series mode.
            start(context, new Intent(context, ConfigurationActivity.class).putStringArrayListExtra(EXTRA_CAR_IDS, carIds));
        }
    }

    /** The series' models on the tab (TAB_SUMMARY the overview); entrancePage may be null. */
    public static void launch(Context context, long serialId, int tab, EntrancePage entrancePage) {
        if (context != null) {
            // entrancePage goes in through putExtra, so EntrancePage has to be Serializable or
            // Parcelable for this overload to apply.
            start(context, new Intent(context, ConfigurationActivity.class).putExtra(EXTRA_SERIAL_ID, serialId)
                    .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_ENTRANCE_PAGE, entrancePage));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__configuration_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // With no extras at all, both fields keep their defaults, null and 0, so the activity runs
        // in series mode with serialId 0.
        if (bundle != null) {
            carIds = bundle.getStringArrayList(EXTRA_CAR_IDS);
            serialId = bundle.getLong(EXTRA_SERIAL_ID);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.tv_configuration_title);
        TextView content = (TextView) findViewById(R.id.tv_configuration_content);
        if (carIds == null) {
            title.setText("参数概述");
        } else {
            title.setText("车型对比");
            // With fewer than two ids the text says two are needed, which matches compare's early
            // return.
            content.setText(carIds.size() < 2 ? "至少需要两款车型才能对比" : "对比" + carIds.size() + "款车型");
        }
    }

    /** The series' overview compares all its models, as the owner-price model list gives them. */
    @Override
    protected void initData() {
        if (carIds != null) {
            compare(carIds);
            return;
        }
        // In series mode the ids come from every group's car list, flattened in group order.
        new OwnerPriceCarListRequester(serialId).request(new SimpleMcbdRequestCallback<List<OwnerPriceCarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceCarGroupEntity> groups) {
                List<String> ids = new ArrayList<>();
                for (OwnerPriceCarGroupEntity group : groups) {
                    for (CarEntity car : group.getCarList()) {
                        // Each id is sent as the string form of the numeric car id.
                        ids.add(String.valueOf(car.getId()));
                    }
                }
                compare(ids);
            }
        });
    }

    /** The compared models' values; each neighbouring pair shows in the compare layout. */
    private void compare(List<String> ids) {
        // With fewer than two ids nothing is requested, and the compare layout is never made
        // visible here.
        if (ids.size() < 2) {
            return;
        }
        new CarComprehensiveCompareRequester(ids).request(new SimpleMcbdRequestCallback<ItemListHolder<CarComprehensiveCompareEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<CarComprehensiveCompareEntity> rsp) {
                // isFinishing stops a response that arrives after the user has left from touching
                // the views. Fewer than two results also leaves the layout as it was.
                if (rsp == null || rsp.itemList == null || rsp.itemList.size() < 2 || isFinishing()) {
                    return;
                }
                List<CarEntity> cars = new ArrayList<>();
                List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> pairs = new ArrayList<>();
                // n results give n cars and n−1 pairs. For A, B and C the pairs are (A, B) and (B,
                // C), so pair i holds cars i and i+1.
                for (int i = 0; i < rsp.itemList.size(); i++) {
                    cars.add(rsp.itemList.get(i).getCar());
                    if (i + 1 < rsp.itemList.size()) {
                        pairs.add(new Pair<>(rsp.itemList.get(i), rsp.itemList.get(i + 1)));
                    }
                }
                // Only series mode rewrites the content line, using the first car's series name
                // and the count from the response. For example, 12 results give the name followed
                // by " 共12款车型".
                if (carIds == null) {
                    ((TextView) findViewById(R.id.tv_configuration_content)).setText(cars.get(0).getSerialName() + " 共" + cars.size() + "款车型");
                }
                CompositeCompareLayout compare = (CompositeCompareLayout) findViewById(R.id.layout_configuration_compare);
                compare.setVisibility(View.VISIBLE);
                // Cars are set before the pairs built from the same list, so pair i lines up with
                // cars i and i+1.
                compare.updateCarList(cars);
                compare.updateCompareList(pairs);
            }
        });
    }

    @Override
    public String getStatName() {
        return "参数配置页";
    }
}
