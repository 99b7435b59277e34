/*
 * Lets the user toggle extra filters for the new-energy list and hands them back to the caller.
 * launch passes earlier choices as JSON and starts this screen through ActivityResultFragment with
 * the request code and callback. initVariables parses that JSON into a ConditionSelectCarParam, or
 * starts blank. initViews builds one titled row of options per filter, each bound straight to one
 * of that param's lists, so every tap edits the param itself. Confirming returns the whole param
 * under RESULT_CONDITION and closes the screen.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionItem;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectionCarConditions;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;

import java.util.List;

/**
 * More conditions for the new-energy list: fuel type, body, seats and features, each chosen or
 * not by a tap; 确定 hands the choices back as "result_condition".
 */
public class NewEnergyMoreConditionActivity extends BaseActivity {
    /**
     * Key for the incoming JSON. RESULT_CONDITION is public because callers read it from the
     * result intent.
     */
    static final String EXTRA_CONDITION = "condition";
    public static final String RESULT_CONDITION = "result_condition";

    private ConditionSelectCarParam condition;

    /** Opens the screen with the choices made before (as JSON, or null for none). */
    public static void launch(FragmentActivity activity, String conditionJson, ConditionSelectCarParam priceParam, int requestCode, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, NewEnergyMoreConditionActivity.class);
        intent.putExtra(EXTRA_CONDITION, conditionJson);
        ActivityResultFragment.startForResult(activity, intent, requestCode, callback);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__new_energy_more_condition_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing bundle or extra gives null, which leads to a fresh param with nothing chosen.
        String json = bundle == null ? null : bundle.getString(EXTRA_CONDITION);
        condition = json == null ? new ConditionSelectCarParam() : JSON.parseObject(json, ConditionSelectCarParam.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_more_condition_container);
        // addSection calls contains, remove and add on each list passed here. The getters must
        // return the param's own non-null, modifiable lists for taps to reach the result.
        addSection(container, "能源类型", ConditionSelectionCarConditions.CONDITION_NEW_ENERGY_FUEL, condition.getFuelTypeList());
        addSection(container, "车身结构", ConditionSelectionCarConditions.CONDITION_STRUCTURE, condition.getStructList());
        addSection(container, "座位数", ConditionSelectionCarConditions.CONDITION_SEAT, condition.getSeatList());
        addSection(container, "配置", ConditionSelectionCarConditions.CONDITION_SPEC, condition.getPropertiesList());
        findViewById(R.id.tv_more_condition_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The param goes back as an object under RESULT_CONDITION, though it came in as
                // JSON. Leaving by back sets no result, and the caller's own data was never
                // touched, since this screen works on its parsed copy.
                setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_CONDITION, condition));
                finish();
            }
        });
    }

    /**
     * Adds a header-line title and then puts all of the section's options in one horizontal row.
     */
    private void addSection(LinearLayout container, String title, List<ConditionItem> items, final List<String> chosen) {
        TextView titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.mcbd__homepage_header_line, container, false);
        titleView.setText(title);
        container.addView(titleView);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final ConditionItem item : items) {
            final TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.mcbd__partner_main_tab, row, false);
            option.setText(item.getName());
            // An option starts selected when its key is already among the choices.
            option.setSelected(chosen.contains(item.getKey()));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true only when the key was present, so one call both tests
                    // and clears it; otherwise the key is added. With chosen [a], tapping a gives
                    // [] and tapping b gives [a, b].
                    if (chosen.remove(item.getKey())) {
                        option.setSelected(false);
                    } else {
                        chosen.add(item.getKey());
                        option.setSelected(true);
                    }
                }
            });
            row.addView(option);
        }
        container.addView(row);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "新能源更多条件页";
    }
}
